/*
 * Marker layer that, when a marker is tapped, opens a dialog holding a list built by
 * PositionListAdapter. onTap uses the tapped index to pick an entry from the list given at
 * construction and passes it to getBusinessInfo. The dialog's adapter receives the full list of
 * entries, and taps on empty map area are not consumed.
 */
package norrira.tyjmt.activity.mapbaidu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import norrira.tyjmt.R;
import norrira.tyjmt.adapter.PositionListAdapter;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportOverlay extends ItemizedOverlay { // 显示标注物的图层
	/**
	 * Read by index in onTap, so it must be at least as long as the overlay's items and in the
	 * same order.
	 */
	private ArrayList<HashMap<String, String>> hashMaps; // 数据
	private Context mContext;

	public ReportOverlay(Context context, Drawable marker, MapView mapView,
			ArrayList<HashMap<String, String>> hashMaps) {
		super(marker, mapView);
		this.mContext = context;
		this.hashMaps = hashMaps;
	}

	@Override
	public boolean onTap(int index) { // 点击标志物处理事件
		getItem(index);

		getBusinessInfo(hashMaps.get(index));
		return true;
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) { // 点击其他非标志物处理事件
		return false;
	}

	public void getBusinessInfo(HashMap<String, String> hash) { // 弹出标志物信息

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.quicky_pay_position, null);
		Dialog alertdialog = new Dialog(mContext, R.style.mydialog2);
		alertdialog.setContentView(rowView);
		// Touching outside the dialog does not close it.
		alertdialog.setCanceledOnTouchOutside(false);
		alertdialog.show();
		ListView lvposition = (ListView) rowView.findViewById(R.id.lvposition);
		PositionListAdapter positionAdapter = new PositionListAdapter(
				(Activity) mContext, hashMaps, lvposition);
		lvposition.setAdapter(positionAdapter);

	}
	
}
