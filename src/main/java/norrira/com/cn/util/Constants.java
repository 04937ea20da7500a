/*
 * Shared names and the changeable upload address. URI_events stays empty until refleshIp sets it,
 * and each upload reads its current value.
 */
package norrira.com.cn.util;

public class Constants {

	/** 数据接收端的URI */
	public static String URI_events = "";

	/** 缓存文件名统一前缀 */
	public static final String CacheFileNamePrefix_String = "ubtracker_cache_";

	/** 配置名前缀 */
	public static final String PreferencePrefix = "ubtracker_preference_";

	/** SharedPreferences中：上报方式的标识 */
	public static final String PreferenceReportMode = "ubtracker_report_mode";

	public static void refleshIp(String urlString) {
		URI_events = urlString;
	}
}
