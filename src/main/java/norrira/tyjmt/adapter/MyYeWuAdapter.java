/*
 * Feeds a list view with one row per map in addressList, each row showing a running number on a
 * coloured badge plus an application time and a business type read from the map. getView inflates
 * the myyewuitem layout only when no row can be recycled and keeps the looked-up views in a
 * HolderView stored as the row's tag. setList swaps the backing list and asks the list view to
 * redraw.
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

//查询办理业务适配
public class MyYeWuAdapter extends BaseAdapter{
	
	LayoutInflater mInflater;
	
	public ArrayList<HashMap<String,String>> addressList=new ArrayList<HashMap<String,String>>();

	Activity act;
	private String type;
	
	
	public MyYeWuAdapter(Activity act,ArrayList<HashMap<String,String>> addressList,String type){
		this.mInflater=LayoutInflater.from(act);
		this.act=act;
		this.addressList=addressList;
		this.type=type;
	}
	
	
	 /**
	  * Replaces the list reference instead of copying entries, then notifies so the attached view
	  * calls getCount and getView again.
	  */
	 public void setList(ArrayList<HashMap<String, String>> user_sz) {
		  addressList = user_sz;
		  notifyDataSetChanged();
		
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
		// Inflation and lookups happen once per new row; a recycled row brings its holder back
		// through the tag.
		if (convertView == null) {
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.myyewuitem, null);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			holder.id=(TextView) convertView.findViewById(R.id.id);
			holder.tvsj=(TextView) convertView.findViewById(R.id.tvsj);
			holder.tvdd=(TextView) convertView.findViewById(R.id.tvdd);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Badge drawables cycle in threes: positions 0, 3 and 6 get the first, 1, 4 and 7 the
		// second, 2, 5 and 8 the third. A value is set on every bind because a recycled row keeps
		// its old background.
		if(position %3==0){
			holder.id.setBackgroundResource(R.drawable.jmt_tab_icon_g);
		}else if(position %3==1){
			holder.id.setBackgroundResource(R.drawable.jmt_tab_icon_o);
		}else if(position %3==2){
			holder.id.setBackgroundResource(R.drawable.jmt_tab_icon_blue);
		}
		// Addition runs left to right before the string concatenation, so position 0 shows "1".
		holder.id.setText(position+1+"");
		
		// A key absent from the map yields null, which string concatenation prints as the text
		// null after the label.
		holder.tvsj.setText("申请办理时间:"+addressList.get(position).get("string3"));
		holder.tvdd.setText("业务类型:"+addressList.get(position).get("string5"));

			
		return convertView;
	}
	
	public class HolderView {
		TextView id,tvsj,tvdd;
		LinearLayout ll;
	}
}
