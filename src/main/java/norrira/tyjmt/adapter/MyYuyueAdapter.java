/*
 * Binds booking records, one map per row, into a list whose three text lines depend on the type
 * string given at construction. The badge number and colour follow the row position, as in the
 * business list adapter, and rows are recycled through a HolderView tag. The type "imm" shows an
 * acceptance number, a booked time and an office, and "jg" shows the acceptance number, an
 * application time and a business type chosen from the map's "type" entry. Any other type, null
 * included, shows a business name, a booked time and an office. setList replaces the data and
 * redraws.
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.tyjmt.R;

import java.util.ArrayList;
import java.util.HashMap;

//我的预约适配
public class MyYuyueAdapter extends BaseAdapter{
	
	LayoutInflater mInflater;
	
	public ArrayList<HashMap<String,String>> addressList=new ArrayList<HashMap<String,String>>();

	Activity act;
	private String type;
	
	
	/**
	 * type is fixed for the adapter's lifetime; only setList can change the rows.
	 */
	public MyYuyueAdapter(Activity act,ArrayList<HashMap<String,String>> addressList,String type){
		this.mInflater=LayoutInflater.from(act);
		this.act=act;
		this.addressList=addressList;
		this.type=type;
	}
	
	
	
	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		// New rows inflate myyuyueitem and cache four text views in the holder; recycled rows skip
		// the lookups.
		if (convertView == null) {
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.myyuyueitem, null);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			holder.id=(TextView) convertView.findViewById(R.id.id);
			holder.tvcontent=(TextView) convertView.findViewById(R.id.tvcontent);
			holder.tvsj=(TextView) convertView.findViewById(R.id.tvsj);
			holder.tvdd=(TextView) convertView.findViewById(R.id.tvdd);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// position % 3 picks one of three badge drawables, so position 4 gives remainder 1 and the
		// second drawable.
		if(position %3==0){
			holder.id.setBackgroundResource(R.drawable.jmt_tab_icon_g);
		}else if(position %3==1){
			holder.id.setBackgroundResource(R.drawable.jmt_tab_icon_o);
		}else if(position %3==2){
			holder.id.setBackgroundResource(R.drawable.jmt_tab_icon_blue);
		}
		holder.id.setText(position+1+"");
		// Comparing with the literal first means a null type matches neither branch and falls
		// through to the last case.
		if("imm".equals(type)){
			holder.tvcontent.setText("受理号:"+addressList.get(position).get("string2"));
			holder.tvsj.setText("预约办理时间:"+addressList.get(position).get("string3"));
			holder.tvdd.setText("办事网点:"+addressList.get(position).get("string4"));
		}else if("jg".equals(type)){
			holder.tvcontent.setText("受理号:"+addressList.get(position).get("string2"));
			holder.tvsj.setText("申请办理时间:"+addressList.get(position).get("string3"));
			if("xcsp".equalsIgnoreCase(addressList.get(position).get("type"))){
				holder.tvdd.setText("业务类型:新车上牌");
			}else{
				holder.tvdd.setText("业务类型:年审预约");
			}
			
		}else{
			holder.tvcontent.setText("业务名称:"+addressList.get(position).get("string2"));
			holder.tvsj.setText("预约办理时间:"+addressList.get(position).get("string3"));
			holder.tvdd.setText("办事网点:"+addressList.get(position).get("string4"));
		}

			
		return convertView;
	}
	
	 /**
	  * Holds the caller's list itself, so later changes to it show up after the next notify.
	  */
	 public void setList(ArrayList<HashMap<String, String>> user_sz) {
		  addressList = user_sz;
		  notifyDataSetChanged();
		
	  }
	public class HolderView {
		TextView id,tvcontent,tvsj,tvdd;
		LinearLayout ll;
	}
}
