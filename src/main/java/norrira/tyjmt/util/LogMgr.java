/*
 * Writes debug messages to logcat under one fixed tag, and only when the build-wide debug flag is
 * on.
 */
package norrira.tyjmt.util;

import android.util.Log;

import norrira.tyjmt.consts.Consts;

/**
 * 调试日志：Consts.DEBUG 为 true 时以固定标签写入 logcat。
 */
public class LogMgr {

	private static final String TAG = "tyjmt";

	/**
	 * null 写作 "null"（android.util.Log 不接受 null 消息）。
	 */
	public static void showLog(String msg) {
		if (Consts.DEBUG) {
			Log.i(TAG, msg == null ? "null" : msg);
		}
	}
}
