/*
 * Public entry point for event tracking. init loads the app id and key, registers the broadcast
 * receiver once on the Application Context, and arms a repeating alarm whose broadcasts reach
 * PostChecker. onEvent, or the onEventStart/onEventEnd pair, hands each record to a single
 * HandlerThread, which appends it to a cache file. That same thread later uploads the file when
 * the network is up, so saves and uploads never run at once. init and stop are counted, so the
 * alarm and receiver stay alive until the last stop.
 */
package norrira.com.cn;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

import norrira.com.cn.util.Constants;
import norrira.com.cn.util.FileUtility;
import norrira.com.cn.util.PostInfoToServerThread;
import norrira.com.cn.util.SaveInfoToFileThread;

import java.io.File;
import java.util.HashMap;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * UBTracker 使用方法:
 * 
 * 1.Manifest中添加 uses-permission
 * android.permission.ACCESS_NETWORK_STATE 和
 * android.permission.INTERNET
 * 2.Application onCreate创建时调用 UBTracker.init(this) 进行初始化;
 * 3.打开Activity的时候可以使用 UBTracker.onEvent(this, “eventkey”) 进行简单事件记录;
 * 4.也可以在Activity里的合适时机（如开始和结束）自行设定该事件的起始时间、结束时间（每一个活动对应一个eventkey）. 具体时机可以如下使用:
 * 在onResume()等地方使用onEventStart()进行事件开始的埋点；
 * 在onPause()等地方使用onEventEnd()进行事件结束的埋点。
 */
public class UBTracker {

	/** UBTracker 的Application Id */
	public static String Application_Id = null;
	/** UBTracker 的Client Key */
	public static String Client_Key = null;
	/** 日志 标签 */
	private static final String LogTag = UBTracker.class.getCanonicalName();
	/** 定时任务：心跳 处理 */
	private static HandlerThread mHandlerThread = new HandlerThread(
			"UBTracker_agent", 1);
	/**
	 * Bound to mHandlerThread's looper in the static block, so every Runnable posted here runs one
	 * at a time on that thread.
	 */
	private static Handler mHandler;

	static {
		// getLooper gives no looper until the thread has started, so start must come first.
		mHandlerThread.start();
		mHandler = new Handler(mHandlerThread.getLooper());
	}

	/** 数据上传间隔时间 */
	private static int mInterval = 60;
	/** 发送意图 */
	private static String mIntervalPostAction;
	/** 意图设置 */
	private static PendingIntent pendingIntent;
	/** 定时管理器 */
	private static AlarmManager alarmManager;
	/** 保存用户配置信息 */
	private static SharedPreferences mPreferences;
	/** 广播接收器 */
	private static final BroadcastReceiver IntervalPostReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// This runs on the main thread; checkPost only queues the upload, so no network work
			// happens here.
			PostChecker.checkPost(context);
		}
	};

	// 按 eventKey 跟踪尚未结束的事件
	private static HashMap<String, EventInfo> mEventMap = new HashMap<String, EventInfo>();
	/**
	 * Null unless setSSLSocketFactory was called; it is passed to every upload, and null leaves
	 * the client's https handling as it was.
	 */
	private static SSLSocketFactory sslSocketFactory;
	/** 已 init 而尚未 stop 的 Context 数 */
	private static int users;
	/** 注册了接收器的 Application Context */
	private static Context receiverContext;

	/**
	 * 为应用程序配置UBTracker监测部分（Application、Client_Key与UBTracker系统连接的标识）：
	 * 在Application的onCreate调用时发挥作用.
	 * 
	 * @param mContext
	 */
	public static void init(Context mContext) {
		Log.d(LogTag, "init");

		// Kept in statics so HttpClientUtility can send them as headers; PostInfoToServerThread
		// reloads them if either is null.
		Application_Id = Tracking.getApplicationId(mContext);
		Client_Key = Tracking.getClientKey(mContext);
		// The alarm's PendingIntent and the receiver's IntentFilter must use this same action, or
		// the broadcast never arrives.
		mIntervalPostAction = mContext.getPackageName() + ".action.IntervalPost";
		alarmManager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		// The same request code 0 and action give a matching PendingIntent on every init, so a
		// later cancel reaches the alarm armed earlier.
		pendingIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(
				mIntervalPostAction), PendingIntent.FLAG_UPDATE_CURRENT);
		// 注册接收：在 Application Context 上只注册一次，不随调用的界面结束
		if (receiverContext != mContext.getApplicationContext()) {
			receiverContext = mContext.getApplicationContext();
			receiverContext.registerReceiver(IntervalPostReceiver, new IntentFilter(
					mIntervalPostAction));
		}
		// Counted per call, not per Context: two init calls need two stop calls before the alarm
		// is cancelled.
		users++;
		startIntervalPost(mContext);
	}

	/**
	 * 定时器 执行启动.(alarmManager,pendingIntent,IntervalPostReceiver,PostChecker)
	 * 
	 * @param mContext
	 */
	private static void startIntervalPost(Context mContext) {
		// Drops any alarm already armed with this PendingIntent before it is re-armed with the
		// stored period.
		alarmManager.cancel(pendingIntent);
		mPreferences = mContext.getSharedPreferences(
				"_ubtracker_sp", Context.MODE_PRIVATE);
		// Read from preferences each time, falling back to 60 seconds when setInterval never
		// stored a value.
		mInterval = mPreferences.getInt("_interval", 60);
		// The first broadcast is due at once and then repeats every mInterval seconds; e.g. 60
		// gives 60 * 1000 = 60000 ms.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime(), mInterval * 1000, pendingIntent);
	}
	/**
	 * 设置数据接收端的地址.
	 * 
	 * @param url
	 */
	public static void setServerUrl(String url) {
		// Stored in Constants.URI_events, which PostChecker reads on every tick, so a change
		// applies from the next upload on.
		Constants.refleshIp(url);
	}

	public static void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {

		UBTracker.sslSocketFactory = sslSocketFactory;

	}

	/**
	 * 停止监测数据采集
	 * 
	 */
	public static void stop(Context mContext) {
		Log.d(LogTag, "stop");
		// 其他仍在监测的 Context（如刚 init 的下一个界面）需要定时器
		if (--users <= 0) {
			alarmManager.cancel(pendingIntent);
			receiverContext.unregisterReceiver(IntervalPostReceiver);
			// Cleared so that a later init registers the receiver again.
			receiverContext = null;
		}
		Log.d(LogTag, "over");
	}

	/**
	 * 重新设定上传数据的时间间隔 (秒).
	 * 
	 * @param mContext
	 *            the app
	 * @param seconds
	 *            the seconds
	 */
	public static void setInterval(Context mContext, int seconds) {
		mPreferences = mContext.getSharedPreferences(
				"_ubtracker_sp", Context.MODE_PRIVATE);
		// Values under 60 are refused with an error log and the stored period is kept; e.g.
		// setInterval(ctx, 30) restarts the alarm at the old period.
		if (seconds < 60) {
			Log.e(LogTag, "the interval => 60 secs");
		} else {
			mPreferences.edit().putInt("_interval", seconds).commit();
		}
		startIntervalPost(mContext);
	}

	/**
	 * 进行网页的事件埋点.
	 * 
	 * @param mContext
	 * @param eventKey
	 *            事件埋点的标识，确定事件类型.
	 */
	public static void onEvent(Context mContext, String eventKey) {
		Log.d(LogTag, "onEvent");
		// Tracking.getEventInfo supplies the record; this method sets only udid, the key and the
		// times.
		EventInfo mEventInfo = Tracking.getEventInfo(mContext);
		// 采集 udid：使用Android Id
		mEventInfo.udid = Tracking.getAndroidId(mContext);
                // 该事件的关键字(标识)
		mEventInfo.event_key = eventKey;
		// 开始时间与结束时间都为当前埋点时刻
		mEventInfo.started_at = mEventInfo.ended_at = Tracking.getTimeNow();

		checkLogs(mContext, mEventInfo);
	}

	/**
	 * 事件的开始埋点.
	 * 
	 * @param mContext
	 * @param eventKey
	 *            事件埋点的标识，确定事件类型.
	 */
	public static void onEventStart(Context mContext, String eventKey) {
		EventInfo mEventInfo = Tracking.getEventInfo(mContext);
		mEventInfo.udid = Tracking.getAndroidId(mContext);
		mEventInfo.event_key = eventKey;
		// ended_at stays unset until onEventEnd.
		mEventInfo.started_at = Tracking.getTimeNow();

		// Keyed by eventKey: a second start with the same key before its end replaces the first,
		// and only the later one is logged.
		mEventMap.put(eventKey, mEventInfo);

	}

	/**
	 * 事件的结束埋点.
	 * 
	 * @param mContext
	 * @param eventKey
	 *            事件埋点的标识，确定事件类型.
	 */
	public static void onEventEnd(Context mContext, String eventKey) {
		// onEventStart must have been called with the same key first, because the looked-up record
		// is used directly.
		EventInfo mEventInfo = mEventMap.get(eventKey);
		mEventInfo.ended_at = Tracking.getTimeNow();

		checkLogs(mContext, mEventInfo);
		// Removed only after the save is queued, so the entry is dropped once its record has
		// reached the background thread.
		mEventMap.remove(eventKey);
	}

	/**
	 * 将日志对象交给后台线程写入缓存文件.
	 * 
	 * @param mContext
	 * @param info
	 */
	private static void checkLogs(Context mContext, Info info) {
		// Queued, not run here, so the file's read-modify-write happens on the tracker thread in
		// the order events were recorded.
		mHandler.post(new SaveInfoToFileThread(mContext, info));
	}
	
	/**
	 * 定时检查是否【可以】发送缓存的日志数据到服务器.
	 */
	static class PostChecker {

		/**
		 * 根据网络状态 检查是否 上传当前的数据给服务器端.
		 * 
		 * @param mContext
		 */
		private static void checkPost(Context mContext) {

			// Sampled once; the log line below queries the network state again on its own.
			boolean networkAvailable = Tracking.isNetworkAvailable(mContext);

			Log.d(LogTag,
					String.format("当前 网络状态是:%s 网络类型是:%s", Tracking.isNetworkAvailable(mContext), Tracking.getNetworkConnection(mContext)));

			Log.d(LogTag, "定时时间到了~!!!");

			// 网络可用时发送至服务器
			if (networkAvailable) {

				// The same cache file name that SaveInfoToFileThread writes to, so the upload
				// sends everything saved so far.
				File logFile = FileUtility.build(mContext, Constants.CacheFileNamePrefix_String
								+ mContext.getPackageName());
				// Posted to mHandler, so the upload waits behind any queued saves and never
				// overlaps a write to the file.
				mHandler
						.post(new PostInfoToServerThread(mContext, logFile, Constants.URI_events, sslSocketFactory));
			}

		}
	}
}
