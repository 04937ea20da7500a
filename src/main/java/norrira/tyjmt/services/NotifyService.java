/*
 * Polls the server for push records on a background thread, drops records already stored locally,
 * saves the rest and shows one notification summarising them. onStartCommand starts the polling
 * loop once. The volatile isRunning flag and the interrupt in onDestroy end the loop. The receiver
 * registered in onCreate calls stopSelf, which leads to onDestroy. getPushInfo runs only on the
 * poll thread and checks isRunning again before notifying, so a stopped service posts nothing new.
 */
package norrira.tyjmt.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.Notiactivity;
import norrira.tyjmt.business.CommonBus;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.dao.TyjxtDb;
import norrira.tyjmt.util.LogMgr;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @ClassName: NotifyService
 * @Description: 推送服务：定时获取推送信息，存入本地库并在通知栏提示，点击通知打开推送信息页面(Notiactivity)。
 *               收到广播com.tyjmt.activity.push且cmd为0时停止服务(推送设置中关闭推送)。
 * 
 */
public class NotifyService extends Service {

	/** 停止推送服务的广播 */
	private static final String PUSH_ACTION = "com.tyjmt.activity.push";
	/**
	 * The same id is used when creating the channel and when building the notification, so the two
	 * always match.
	 */
	private static final String CHANNEL_ID = "tyjmt_push";
	/**
	 * A fixed id means each new batch replaces the previous notification instead of adding
	 * another.
	 */
	private static final int NOTIFY_ID = 1;
	/** 轮询间隔(毫秒) */
	private static final long INTERVAL = 5 * 60 * 1000;

	/**
	 * The flag is volatile because it is written on the main thread in onStartCommand and
	 * onDestroy but read on the poll thread.
	 */
	private volatile boolean isRunning;
	private Thread pollThread;

	private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The default of -1 means a broadcast without "cmd" is ignored, and any value other
			// than 0 is ignored as well.
			if (intent.getIntExtra("cmd", -1) == 0) {
				LogMgr.showLog("NotifyService is stopped by the push setting");
				stopSelf();
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(pushReceiver, new IntentFilter(PUSH_ACTION));
		// API 26 and later require a notification channel before a notification can be posted
		// there.
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
					getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 重复启动时只保留一个轮询线程
		if (pollThread == null) {
			isRunning = true;
			pollThread = new Thread() {
				@Override
				public void run() {
					// The first poll runs immediately, then once every INTERVAL, which is 5 * 60 *
					// 1000 = 300000 ms.
					while (isRunning) {
						getPushInfo();
						try {
							Thread.sleep(INTERVAL);
						} catch (InterruptedException e) {
							// An interrupt from onDestroy wakes the sleep and leaves the loop at
							// once, instead of waiting for the next flag check.
							break;
						}
					}
				}
			};
			pollThread.start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 获取推送信息，新的存入本地库并通知
	 */
	@SuppressWarnings("unchecked")
	private void getPushInfo() {
		try {
			// The result is read below as state, error code, message and a list of row maps. The
			// string array names the fields each row carries.
			Object[] obj = CommonBus.httpRequest(this, Consts.JMT_GET_PUSH_INFO, null, false,
					new String[] { "logid", "type", "title", "content", "path", "yewutype", "groupid" });
			String state = (String) obj[0];
			String errorcode = (String) obj[1];
			LogMgr.showLog("state_errorcode:" + state + "_" + errorcode + ",msg=" + obj[2]);
			// Any state other than "Y", including null, ends this poll without touching the
			// database.
			if (!"Y".equals(state)) {
				return;
			}
			ArrayList<HashMap<String, String>> infos = (ArrayList<HashMap<String, String>>) obj[3];
			TyjxtDb db = new TyjxtDb(this);
			db.open();
			try {
				// 本地库中已有的推送不再提示
				for (int i = 0; i < infos.size(); i++) {
					if (db.getSamePushCount(infos.get(i).get("logid"), infos.get(i).get("type")) > 0) {
						infos.remove(i);
						i--;
					}
				}
				if (infos.size() > 0) {
					db.insertPush(infos);
				}
			} finally {
				db.close();
			}
			// isRunning is checked again because the service may have been stopped while the
			// request was in progress.
			if (infos.size() > 0 && isRunning) {
				showNotification(infos);
			}
		} catch (Exception e) {
			LogMgr.showLog("get push info is exception :" + e.toString());
		}
	}

	/**
	 * 通知栏提示，点击打开推送信息页面
	 */
	private void showNotification(ArrayList<HashMap<String, String>> infos) {
		Intent intent = new Intent(this, Notiactivity.class);
		intent.putExtra("infos", infos);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and replaces its
		// extras with the latest batch, which matches the single notification id.
		PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(R.drawable.icon)
				.setContentTitle(getString(R.string.push_noti_title, infos.size()))
				.setContentText(infos.get(0).get("title"))
				.setContentIntent(pi)
				.setAutoCancel(true);
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFY_ID, builder.build());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		isRunning = false;
		if (pollThread != null) {
			pollThread.interrupt();
		}
		unregisterReceiver(pushReceiver);
		super.onDestroy();
	}
}
