// Stand-in for the Baidu location SDK's LocationClient. It takes its fixes from Android's own
// LocationManager: the last known location of the GPS provider (when the option opens GPS) or
// else of the network provider. Each fix is handed, on the main thread, to every registered
// BDLocationListener.onReceiveLocation: once on start() and on requestLocation(), and every
// scanSpan ms while started when scanSpan >= 1000. With no last known location (or no location
// permission) the fix has type BDLocation.TypeNone and latitude/longitude 0. When the option's
// addrType is "all", the fix's address is the first line Android's Geocoder gives for the position.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable scan = new Runnable() {
		public void run() {
			if (!started)
				return;
			deliver();
			if (option.scanSpan >= 1000)
				handler.postDelayed(this, option.scanSpan);
		}
	};

	private final Runnable once = new Runnable() {
		public void run() {
			if (started)
				deliver();
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/** Takes effect from the next fix (and the next scan when started). */
	public void setLocOption(LocationClientOption option) {
		if (option != null)
			this.option = option;
	}

	/** Starts locating; calling it again while started does nothing. */
	public void start() {
		if (started)
			return;
		started = true;
		handler.post(scan);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
		handler.removeCallbacks(once);
	}

	public boolean isStarted() {
		return started;
	}

	/** Asks for one fix now; 0 when asked, 1 when the client is not started. */
	public int requestLocation() {
		if (!started)
			return 1;
		handler.post(once);
		return 0;
	}

	private void deliver() {
		BDLocation fix = currentFix();
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
			l.onReceiveLocation(fix);
	}

	private BDLocation currentFix() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location loc = null;
		int type = BDLocation.TypeNone;
		if (lm != null) {
			if (option.openGps) {
				loc = lastKnown(lm, LocationManager.GPS_PROVIDER);
				type = BDLocation.TypeGpsLocation;
			}
			if (loc == null) {
				loc = lastKnown(lm, LocationManager.NETWORK_PROVIDER);
				type = BDLocation.TypeNetWorkLocation;
			}
		}
		if (loc == null)
			return new BDLocation(BDLocation.TypeNone, 0, 0, false, 0f, option.coorType);
		return new BDLocation(type, loc.getLatitude(), loc.getLongitude(), loc.hasAccuracy(), loc.getAccuracy(),
				option.coorType, "all".equals(option.addrType) ? address(loc) : null);
	}

	private String address(Location loc) {
		if (!Geocoder.isPresent())
			return null;
		try {
			List<Address> found = new Geocoder(context).getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
			if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0)
				return found.get(0).getAddressLine(0);
		} catch (IOException e) {
			// No address service reachable: a fix without an address.
		}
		return null;
	}

	private static Location lastKnown(LocationManager lm, String provider) {
		try {
			return lm.getLastKnownLocation(provider);
		} catch (SecurityException e) {
			// No location permission: no fix from this provider.
			return null;
		} catch (IllegalArgumentException e) {
			// The device has no such provider.
			return null;
		}
	}
}
