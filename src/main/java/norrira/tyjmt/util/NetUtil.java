/*
 * Classifies the active network as none, Wi-Fi, mobile or other and returns the codes 0 to 3.
 */
package norrira.tyjmt.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态。
 */
public class NetUtil {

	private static final int NETWORK_NONE = 0;
	private static final int NETWORK_WIFI = 1;
	private static final int NETWORK_MOBILE = 2;
	private static final int NETWORK_OTHER = 3;

	/**
	 * 0 无网络，1 WIFI，2 移动网络，3 其他。与 MyUtil.hasInternet 一样，活动网络可用或已连接即算有网络。
	 */
	public static int getNetworkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager is treated the same as having no active network.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// A network counts if it is either available or connected, so one that is available but
		// not yet connected still returns its type.
		if (info == null || !(info.isAvailable() || info.isConnected())) {
			return NETWORK_NONE;
		}
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			return NETWORK_WIFI;
		case ConnectivityManager.TYPE_MOBILE:
			return NETWORK_MOBILE;
		// Any other transport type, such as Ethernet, maps to 3.
		default:
			return NETWORK_OTHER;
		}
	}
}
