/*
 * Wraps the location client: initParam builds a client that asks for a fix about once a second in
 * bd09ll coordinates with GPS on. When a map view was given, it also adds a my-location layer with
 * a compass. Each fix the listener receives is written into the static latitude, longitude, city
 * and address fields, copied into the layer's LocationData with a map refresh, then reported to
 * the optional callback. initParam must run before any fix arrives, and onDestroy stops the client
 * and unregisters the listener.
 */
package norrira.tyjmt.activity.mapbaidu;

import android.content.Context;
import android.widget.TextView;

import norrira.tyjmt.R;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;

public class LocationCurrentPoint {

	public interface LocationCallBack {
		public void refresh();
	}

	LocationCallBack locationCallBack;

	private LocationClient mLocationClient;
	LocationData locData = null;
	private MyBDLocationListener mBDLocationListener;
	// 经度
	public static double longitude;
	// 纬度
	public static double latitude;
	/**
	 * Like latitude and longitude, city and address are static: the last fix, shared by every
	 * instance and outliving this object, null or 0.0 until a fix arrives.
	 */
	public static String city = null;
	public static String address = null;
	private int poiNum = 3;
	private Context mContext;
	MapView mapView;
	private TextView city_tv;
	private locationOverlay myLocationOverlay;

	/**
	 * mapView may be null; initParam then only runs the client and adds no layer.
	 */
	public LocationCurrentPoint(Context mContext, MapView mapView, int poiNum) {
		this.mContext = mContext;
		this.poiNum = poiNum;
		this.mapView = mapView;
	}

	public void setLocationCallBack(LocationCallBack locationCallBack) {
		this.locationCallBack = locationCallBack;
	}

	public void initParam() {
		mLocationClient = new LocationClient(mContext);
		locData = new LocationData();
		mBDLocationListener = new MyBDLocationListener();
		// 注册监听函数
		mLocationClient.registerLocationListener(mBDLocationListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps

		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);// 设置定位请求间隔时间
		mLocationClient.setLocOption(option);

		// 启动定位
		mLocationClient.start();
		if (mapView != null) {
			myLocationOverlay = new locationOverlay(mapView);
			// 设置定位数据
			myLocationOverlay.setData(locData);
			// 设置定位图标
			myLocationOverlay.setMarker(mContext.getResources().getDrawable(R.drawable.mark));
			// 添加定位图层
			mapView.getOverlays().add(myLocationOverlay);
			// 显示方向
			myLocationOverlay.enableCompass();
			// 修改定位数据后刷新图层生效
			mapView.refresh();
		}
	}

	public class locationOverlay extends MyLocationOverlay {

		public locationOverlay(MapView mapView) {
			super(mapView);
		}

		@Override
		protected boolean dispatchTap() {
			return true;
		}

	}

	final class MyBDLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored entirely, so neither the fields nor the callback change.
			if (location != null) {
				int locType = location.getLocType();
				location.getCoorType();
				if (location.hasRadius()) {// 判断是否有定位精度半径
					float radius = location.getRadius();
					System.out.println("accuracy = " + radius);
				}
				// address changes only on network fixes that carry an address, so after a GPS fix
				// it keeps its previous value.
				if (locType == BDLocation.TypeNetWorkLocation && location.hasAddr()) {
					address = location.getAddrStr();
					System.out.println("address = " + address);
				}

				String provinceStr = null;
				String cityStr = null;
				String district = null;

				provinceStr = location.getProvince();
				cityStr = location.getCity();
				// Unlike address, city is overwritten on every fix, even with null.
				city = cityStr;
				district = location.getDistrict();

				System.out.println("province = " + provinceStr);
				System.out.println("city = " + cityStr);
				System.out.println("district = " + district);

				latitude = location.getLatitude();
				longitude = location.getLongitude();

				System.out.println("latitude = " + latitude);
				System.out.println("longitude = " + longitude);

				// myLocationOverlay exists only when a map view was given, so map-less use skips
				// this.
				if (mapView != null && myLocationOverlay != null && locData != null) {
					locData.latitude = latitude;
					locData.longitude = longitude;
					myLocationOverlay.setData(locData);
					mapView.refresh();
				}

				// Runs after the static fields are updated, so the callback can read the new
				// latitude, longitude and city.
				if (locationCallBack != null) {
					locationCallBack.refresh();
				}

			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
			if (poiLocation != null) {
				if (poiLocation.hasPoi()) {
					String poiStr = poiLocation.getPoi();
					System.out.println("poiStr = " + poiStr);
				}
				if (poiLocation.hasAddr()) {
					String address = poiLocation.getAddrStr();
					System.out.println("address = " + address);
				}
			}
		}
	}

	public void onDestroy() {
		// Acts only on a started client; the client is then nulled, so repeated calls do nothing.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			if (mBDLocationListener != null) {
				mLocationClient.unRegisterLocationListener(mBDLocationListener);
			}
			mLocationClient.stop();
			mLocationClient = null;
		}
	}
}
