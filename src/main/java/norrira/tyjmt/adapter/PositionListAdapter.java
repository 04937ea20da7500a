/*
 * Lists offices from maps holding name, phone and address, each row with a button that starts a
 * call to that row's phone number. Rows are recycled through a HolderView tag, and the click
 * listener is set again on every bind so it always refers to the row now on screen. The activity
 * passed in is used both to inflate rows and to start the call intent.
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import norrira.tyjmt.R;

import java.util.ArrayList;
import java.util.HashMap;

//网点位置列表适配
public class PositionListAdapter extends BaseAdapter{
	
	LayoutInflater mInflater;
	
	public ArrayList<HashMap<String,String>> arrayList=new ArrayList<HashMap<String,String>>();

	Activity act;
	/**
	 * Kept from the constructor; the adapter itself never reads it.
	 */
	ListView lisview;
	
	public PositionListAdapter(Activity act,ArrayList<HashMap<String,String>> arrayList,ListView lisview){
		this.mInflater=LayoutInflater.from(act);
		this.act=act;
		this.arrayList=arrayList;
		this.lisview=lisview;
	}
	
	
	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.positionitem, null);
			holder.title=(TextView) convertView.findViewById(R.id.title);
			holder.address=(TextView) convertView.findViewById(R.id.address);
			holder.phone=(TextView) convertView.findViewById(R.id.phone);
			holder.ibphone=(ImageButton) convertView.findViewById(R.id.ibphone);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// The size test cannot fail while the view asks for an existing position, since getCount
		// would be 0 for an empty list.
		if(arrayList!=null&&arrayList.size()>0){
			holder.title.setText(arrayList.get(position).get("name"));
			holder.phone.setText("联系电话:"+arrayList.get(position).get("phone"));
			holder.address.setText("地址:"+arrayList.get(position).get("address"));
		}
		// The anonymous listener can only capture a final local, so the position is copied here.
		final int tempPosition=position;
		// Setting the listener on every bind replaces the one left by a recycled row; otherwise
		// its button would dial an earlier row's number.
		holder.ibphone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Builds a tel: URI from the phone value at click time; the CALL action asks the
				// system to place the call rather than open the dialler.
				Intent myIntentDial = new Intent("android.intent.action.CALL",
						Uri.parse("tel:"+arrayList.get(tempPosition).get("phone")));
				act.startActivity(myIntentDial);
			}
		});
			
		return convertView;
	}
	
	
	public class HolderView {
		TextView title,address,phone;
		ImageButton ibphone;
	}
}
