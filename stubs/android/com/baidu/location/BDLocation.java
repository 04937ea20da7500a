// Stand-in for the Baidu location SDK's BDLocation: one fix as handed to a BDLocationListener by
// the stand-in LocationClient. The position is Android's own (from LocationManager), unchanged;
// the address is the first line Android's Geocoder gives for it when the option asks for addresses
// (addrType "all"), else absent; province, city, district and POI are absent (null).
// When no position is known the fix has type TypeNone and latitude/longitude 0, which the app
// treats as "no fix yet".
package com.baidu.location;

public class BDLocation {
	/** No position could be had (no last known location, or no permission). */
	public static final int TypeNone = 0;
	/** Position from the GPS provider. */
	public static final int TypeGpsLocation = 1;
	/** Position from the network provider. */
	public static final int TypeNetWorkLocation = 2;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final boolean hasRadius;
	private final float radius;
	private final String coorType;
	private final String addrStr;

	BDLocation(int locType, double latitude, double longitude, boolean hasRadius, float radius, String coorType) {
		this(locType, latitude, longitude, hasRadius, radius, coorType, null);
	}

	BDLocation(int locType, double latitude, double longitude, boolean hasRadius, float radius, String coorType,
			String addrStr) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.hasRadius = hasRadius;
		this.radius = radius;
		this.coorType = coorType;
		this.addrStr = addrStr;
	}

	public int getLocType() {
		return locType;
	}

	/** The coordinate type asked for in LocationClientOption.setCoorType. */
	public String getCoorType() {
		return coorType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public boolean hasRadius() {
		return hasRadius;
	}

	/** Accuracy radius in metres. */
	public float getRadius() {
		return radius;
	}

	public boolean hasAddr() {
		return addrStr != null;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return null;
	}

	public String getCity() {
		return null;
	}

	public String getDistrict() {
		return null;
	}

	public boolean hasPoi() {
		return false;
	}

	public String getPoi() {
		return null;
	}
}
