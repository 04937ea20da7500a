/*
 * Only init creates mLocationClient, so it must run before the client is used. mTv and
 * locationListener are read each time a fix arrives. They may therefore be set or swapped after
 * init and take effect from the next fix.
 */
package norrira.tyjmt.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 快速理赔定位: builds the location client for TraBusinessQuickyPayActivity. Each fix's address is
 * written into mTv (a fix without an address leaves mTv as it is), and each fix with a position is
 * handed on to locationListener. The caller sets the options and starts the client.
 */
public class TraBusinessQuickyPayLocation {

	public LocationClient mLocationClient;
	/** 显示地址的控件 */
	public TextView mTv;
	/** 接收定位结果 */
	public LocationListener locationListener;

	/**
	 * 定位结果回调
	 */
	public interface LocationListener {
		void onReceiveLocation(BDLocation location);

		void onReceivePoi(BDLocation poiLocation);
	}

	public void init(Context context) {
		mLocationClient = new LocationClient(context);
		mLocationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				// A fix of type TypeNone carries no position (latitude/longitude 0).
				if (location == null || location.getLocType() == BDLocation.TypeNone) {
					return;
				}
				// The address is written before the listener is called, so a listener that reads
				// mTv sees the address of this fix, if the fix has one.
				showAddress(location);
				if (locationListener != null) {
					locationListener.onReceiveLocation(location);
				}
			}

			@Override
			public void onReceivePoi(BDLocation poiLocation) {
				// The POI callback applies the same filter, display and forwarding as
				// onReceiveLocation, but forwards to onReceivePoi.
				if (poiLocation == null || poiLocation.getLocType() == BDLocation.TypeNone) {
					return;
				}
				showAddress(poiLocation);
				if (locationListener != null) {
					locationListener.onReceivePoi(poiLocation);
				}
			}
		});
	}

	private void showAddress(BDLocation location) {
		String address = location.getAddrStr();
		// A null or empty address keeps the previous text, and a null mTv means nothing is shown.
		if (mTv != null && !TextUtils.isEmpty(address)) {
			mTv.setText(address);
		}
	}
}
