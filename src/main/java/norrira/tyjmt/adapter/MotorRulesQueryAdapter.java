/*
 * Lists violation records for MotorRulesQueryActivityResult, each with a 1-based number and its
 * title. Unless the tag is jsr, each row also has an action button whose label and callback depend
 * on the record's clbj and jkbj flags. Row taps go to the activity's onClick, and button taps go
 * to one of cxjfqk, wfjf or qrdjk, each given the whole list, the position and the tapped view.
 * The Context must be that activity for these casts.
 */
package norrira.tyjmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.MotorRulesQueryActivityResult;

import java.util.HashMap;
import java.util.List;

public class MotorRulesQueryAdapter extends BaseAdapter {
	private LayoutInflater layoutIn;
	// 连接的上下文
	private Context con=null;
	private String tag;
	public List<HashMap<String, String>> list ;
	/**
	 * Kept as a field but reassigned on every getView call, so it only refers to the row currently
	 * being bound.
	 */
	ViewHolder holder=null;
	public MotorRulesQueryAdapter(Context con, List<HashMap<String, String>> list,String tag) {
		this.con = con;
		this.list = list;
		layoutIn = LayoutInflater.from(con);
		this.tag=tag;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			holder = new ViewHolder();
			// 装配填充布局
			convertView = layoutIn.inflate(R.layout.motorrulesqueryitem,	null);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			holder.llbtn = (RelativeLayout) convertView.findViewById(R.id.llbtn);
			holder.btn = (Button) convertView.findViewById(R.id.btn);
			holder.tvtitile = (TextView) convertView.findViewById(R.id.tvtitile);
			holder.no=(TextView) convertView.findViewById(R.id.no);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Position 0 shows 1. Appending an empty string turns the int into text, since setText
		// with an int would be taken as a resource id.
		holder.no.setText(position+1+"");
		holder.tvtitile.setText(list.get(position).get("title"));
		final int tempposition=position;
		// With tag jsr the whole button area is hidden, although the button's listener is still
		// set below.
		if("jsr".equals(tag))
		{
			holder.llbtn.setVisibility(View.GONE);
		}else{
			String jkbj=list.get(position).get("jkbj");
			String clbj=list.get(position).get("clbj");
			// clbj 1 with jkbj 1 shows the payment-status label, clbj 1 with any other jkbj shows
			// the payment label, and any other clbj, including null, shows the confirmation label.
			// E.g. clbj 1 with jkbj 0 gives the payment label.
			if(clbj!=null&&clbj.equals("1")){
				if(jkbj!=null&&jkbj.equals("1")){
					holder.btn.setText("查询缴费情况");
				}else{
					holder.btn.setText("违法缴费");
				}
			}else{
				holder.btn.setText("违法确认");
			}
			holder.llbtn.setVisibility(View.VISIBLE);
		}
		
		holder.btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// The flags are read again at click time, so the callback follows the record's
					// current values and the label is reset to match them.
					String jkbj=list.get(tempposition).get("jkbj");
					String clbj=list.get(tempposition).get("clbj");
					if(clbj!=null&&clbj.equals("1")){
						if(jkbj!=null&&jkbj.equals("1")){
							((MotorRulesQueryActivityResult)con).cxjfqk(list, tempposition, v);
							((Button) v).setText("查询缴费情况");
						}else{
							((MotorRulesQueryActivityResult)con).wfjf(list, tempposition, v);
							((Button) v).setText("违法缴费");
						}
					}else{
						((MotorRulesQueryActivityResult)con).qrdjk(list, tempposition, v);
						((Button) v).setText("违法确认");
					}
			}
		});

		holder.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					((MotorRulesQueryActivityResult)con).onClick(list, tempposition, v);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		private LinearLayout ll;
		private RelativeLayout llbtn;
		private Button btn;
		private TextView tvtitile,no;
		
	}
}
