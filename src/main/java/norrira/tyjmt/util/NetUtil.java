package norrira.tyjmt.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态。
 */
public class NetUtil {

	private static final int NETWORN_NONE = 0;
	private static final int NETWORN_WIFI = 1;
	private static final int NETWORN_MOBILE = 2;
	private static final int NETWORN_OTHER = 3;

	/**
	 * 0 无网络，1 WIFI，2 移动网络，3 其他。与 MyUtil.hasInternet 一样，活动网络可用或已连接即算有网络。
	 */
	public static int getNetworkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !(info.isAvailable() || info.isConnected())) {
			return NETWORN_NONE;
		}
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			return NETWORN_WIFI;
		case ConnectivityManager.TYPE_MOBILE:
			return NETWORN_MOBILE;
		default:
			return NETWORN_OTHER;
		}
	}
}
