/*
 * Shows appointment records held as string maps, one row per map. Each row reads fixed keys for
 * time, number, branch, branch address, plate and status. The status code is turned into text
 * through the map from TraDictionConsts.getYyzt(). Rows are inflated once and reused through a
 * holder stored in the view tag.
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
import norrira.tyjmt.consts.TraDictionConsts;

import java.util.ArrayList;
import java.util.HashMap;

public class XcspApplyQueryAdapter extends BaseAdapter {
	/**
	 * The empty list is only a starting value; the constructor replaces it with the caller's list,
	 * kept as the same reference.
	 */
	public ArrayList<HashMap<String, String>> addressList = new ArrayList<HashMap<String, String>>();
	LayoutInflater mInflater;
	Activity act;

	public XcspApplyQueryAdapter(Activity act, ArrayList<HashMap<String, String>> addressList) {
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
		// On first use the row is inflated and its views cached; on reuse they are taken from the
		// tag and all texts are overwritten below.
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = mInflater.inflate(R.layout.xcspapplyqueryitem, null);

			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			holder.id = (TextView) convertView.findViewById(R.id.id);
			holder.tvsj = (TextView) convertView.findViewById(R.id.tvsj);
			holder.tvslh = (TextView) convertView.findViewById(R.id.tvslh);
			holder.tvyyfs = (TextView) convertView.findViewById(R.id.tvyyfs);
			holder.tvdz = (TextView) convertView.findViewById(R.id.tvdz);
			holder.tvlphm = (TextView) convertView.findViewById(R.id.tvlphm);
			holder.tvyyzt = (TextView) convertView.findViewById(R.id.tvyyzt);

			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		
		// 1-based: position 0 shows "1".
		holder.id.setText(position + 1 + ""); // 序号
		// Each line is a label plus a map value; a missing key is concatenated as the text null.
		holder.tvsj.setText("预约办理时间:" + addressList.get(position).get("yyrq")); // 时间
		holder.tvslh.setText("受理号:" + addressList.get(position).get("yylsh")); // 受理号
		holder.tvyyfs.setText("预约分所:" + addressList.get(position).get("fsmc")); // 预约分所
		holder.tvdz.setText("地址:" + addressList.get(position).get("fsdz")); // 地址
		holder.tvlphm.setText("临牌号码:" + addressList.get(position).get("lshp")); // 临牌号码
		// The stored status code is a key into the getYyzt map. A code that is not in that map
		// also shows as null after the label.
		holder.tvyyzt.setText("预约状态:" + TraDictionConsts.getYyzt().get(addressList.get(position).get("yyzt"))); // 预约状态
		
		return convertView;
	}

	public class HolderView {
		LinearLayout ll;
		TextView id;
		TextView tvsj;
		TextView tvslh;
		TextView tvyyfs;
		TextView tvdz;
		TextView tvlphm;
		TextView tvyyzt;
	}

}
