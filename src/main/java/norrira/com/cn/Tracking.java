/*
 * Gathers the values that event logs need from the Android system: the two manifest meta-data
 * keys, the Android ID, a formatted timestamp, network state and a prefilled EventInfo. Every
 * method is static and keeps no state; each one reads again from the Context it is given. The
 * lookup failures the code catches fall back to "" or "none" instead of throwing.
 */
package norrira.com.cn;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 采集 UBTracker 所需的应用标识与设备信息。
 */
public class Tracking {

	private static final String LogTag = Tracking.class.getCanonicalName();

	/** Manifest 中 application 下的 meta-data 名 */
	private static final String META_APPLICATION_ID = "UBTRACKER_APPLICATION_ID";
	private static final String META_CLIENT_KEY = "UBTRACKER_CLIENT_KEY";

	public static String getApplicationId(Context context) {
		return getMetaData(context, META_APPLICATION_ID);
	}

	public static String getClientKey(Context context) {
		return getMetaData(context, META_CLIENT_KEY);
	}

	/** 读 meta-data，没有时返回 "" */
	private static String getMetaData(Context context, String name) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// metaData is null when the application element declares no meta-data at all.
			// String.valueOf lets a value the manifest stores as a number come back as text.
			if (metaData != null && metaData.get(name) != null) {
				return String.valueOf(metaData.get(name));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reached both when the key is absent and after a NameNotFoundException, so callers must
		// treat "" as "not configured".
		Log.e(LogTag, "meta-data " + name + " not found");
		return "";
	}

	/**
	 * 新建一个事件日志，填好联网方式、屏幕、系统版本、运营商、机型和应用版本；
	 * udid、event_key 和起止时间由调用者设置。
	 */
	public static EventInfo getEventInfo(Context context) {
		EventInfo info = new EventInfo();
		info.network_connection = getNetworkConnection(context);
		// heightPixels and widthPixels follow the current orientation, so the two values swap when
		// the screen is rotated.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		info.screen_height = String.valueOf(dm.heightPixels);
		info.screen_width = String.valueOf(dm.widthPixels);
		info.os_version = Build.VERSION.RELEASE;
		info.os_name = "Android";
		info.device = Build.MODEL;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// If no TelephonyManager is returned, the carrier becomes "" and the rest of the info is
		// still filled.
		info.carrier = tm == null ? "" : tm.getNetworkOperatorName();
		try {
			info.app_version = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			info.app_version = "";
		}
		return info;
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** 当前时间，yyyy-MM-dd HH:mm:ss */
	public static String getTimeNow() {
		// A new formatter is built on every call, so no SimpleDateFormat instance is shared
		// between threads. The time is shown in the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** 活动网络可用或已连接 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// A network counts as usable if it is either available or connected, so one that reports
		// available but is not yet connected still gives true.
		return info != null && (info.isAvailable() || info.isConnected());
	}

	/** 联网方式：活动网络的类型名（如 WIFI、MOBILE），无网络时为 "none" */
	public static String getNetworkConnection(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info == null ? "none" : info.getTypeName();
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}
}
