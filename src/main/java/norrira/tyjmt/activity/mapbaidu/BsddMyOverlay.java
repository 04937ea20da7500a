/*
 * Marker layer whose taps open a dialog describing the matching address. onTap uses the tapped
 * item's index to pick from the address list given to the constructor, and getBusinessInfo fills
 * the name, address, first phone and opening hours into an inflated dialog layout. Taps on empty
 * map area are left unhandled.
 */
package norrira.tyjmt.activity.mapbaidu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.bean.Address;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class BsddMyOverlay extends ItemizedOverlay { // 显示标注物的图层
	/**
	 * Read in parallel with the overlay's items, so item i must describe hashMaps.get(i); a
	 * shorter list throws IndexOutOfBoundsException on tap.
	 */
	private ArrayList<Address> hashMaps; // 数据
	private Context mContext;

	public BsddMyOverlay(Context context, Drawable marker, MapView mapView, ArrayList<Address> hashMaps) {
		super(marker, mapView);
		this.mContext = context;
		this.hashMaps = hashMaps;
	}

	@Override
	public boolean onTap(int index) { // 点击标志物处理事件
		getItem(index);

		getBusinessInfo(hashMaps.get(index));
		// Returning true marks the tap as consumed.
		return true;
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) { // 点击其他非标志物处理事件
		return false;
	}

	public void getBusinessInfo(Address hash) { // 弹出标志物信息
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.address_dailog, null);
		Dialog alertdialog = new Dialog(mContext, R.style.mydialog2);
		alertdialog.setContentView(rowView);
		// The dialog can't be closed by touching outside it; the text views are filled after
		// show(), into the dialog already on screen.
		alertdialog.setCanceledOnTouchOutside(false);
		alertdialog.show();
		TextView titleTV = (TextView) rowView.findViewById(R.id.title);
		titleTV.setText(hash.getName());
		TextView addressTV = (TextView) rowView.findViewById(R.id.address);
		addressTV.setText(hash.getAddress());
		TextView phoneTV = (TextView) rowView.findViewById(R.id.phone);
		phoneTV.setText(hash.getPhone1());
		TextView opentimeTV = (TextView) rowView.findViewById(R.id.opentime);
		opentimeTV.setText(hash.getOpentime());
	}

}
