/*
 * Fills a list view with one row per HashMap record, inflating R.layout.xcspapplyqueryitem and
 * writing labelled values read by key. getView follows the view-holder pattern. The first time a
 * row is built, its child views are looked up once and stored in a HolderView attached as the
 * view's tag. Recycled rows fetch that holder back instead of searching again. Each record is read
 * by the keys pzbh, wfsj, wfdz and fxjgmc.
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

public class WfyyQueryAdapter extends BaseAdapter {

	LayoutInflater mInflater;
	Activity act;
	public ArrayList<HashMap<String, String>> addressList = new ArrayList<HashMap<String, String>>();

	public WfyyQueryAdapter(Activity act, ArrayList<HashMap<String, String>> addressList) {
		super();
		this.mInflater = LayoutInflater.from(act);
		this.act = act;
		this.addressList = addressList;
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
		if (convertView == null) {
			holder = new HolderView();
			// Inflated with a null parent, so the layout_* attributes on the row root in XML are
			// not applied.
			convertView = this.mInflater.inflate(R.layout.xcspapplyqueryitem, null);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			holder.id = (TextView) convertView.findViewById(R.id.id);
			holder.tvsj = (TextView) convertView.findViewById(R.id.tvsj);
			holder.tvslh = (TextView) convertView.findViewById(R.id.tvslh);
			holder.tvyyfs = (TextView) convertView.findViewById(R.id.tvyyfs);
			holder.tvdz = (TextView) convertView.findViewById(R.id.tvdz);	
			holder.tvyyzt = (TextView) convertView.findViewById(R.id.tvyyzt);
			
			
			convertView.setTag(holder);
		} else
			holder = (HolderView) convertView.getTag();
		
		// Shows a 1-based row number: position 0 displays "1" and position 4 displays "5".
		holder.id.setText(position + 1 +"");
		// A missing key yields null from the map, which is concatenated as the text "null" after
		// the label.
		holder.tvsj.setText("强制措施编号/违法通知书号:"+addressList.get(position).get("pzbh"));
		holder.tvslh.setText("违法时间:"+addressList.get(position).get("wfsj"));
		holder.tvdz.setText("违法地点:"+addressList.get(position).get("wfdz"));
		holder.tvyyfs.setText("发现大队:"+addressList.get(position).get("fxjgmc"));
		
		return convertView;
	}

	public class HolderView {
		//row layout
		LinearLayout ll;
		TextView id, tvsj,tvslh,tvyyfs,tvdz,tvyyzt;
	}

}
