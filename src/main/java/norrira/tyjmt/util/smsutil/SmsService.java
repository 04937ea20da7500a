/*
 * Sends queued SMS requests one piece at a time on a background thread. Request broadcasts are
 * filtered and appended to a concurrent queue, and the send thread is woken. The thread sends the
 * next piece of the head entry only while canSendNext is true. Each piece's sent-status broadcast
 * releases the next piece. After the entry's last piece reports, the entry is removed and its
 * success or failure goes to the listener and out as a result broadcast. onCreate starts the
 * thread and both receivers; onDestroy stops the loop, wakes and joins the thread, then
 * unregisters the receivers.
 */
package norrira.tyjmt.util.smsutil;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.util.Log;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 短信服务
 * 
 */
public class SmsService extends Service {

	// /////////////短信发送部分//////////////

	public static final String SMSSERVICERESULT = "norrira.tyjmt.smsutil.smsserviceresult";
	public static final String SMSSERVICEACTION = "norrira.tyjmt.smsutil.smsserviceaction";
	// 请求与结果广播都要求此签名级权限，只有本应用能发送和接收
	public static final String SMSSERVICEPERMISSION = "norrira.tyjmt.permission.SMSSERVICE";
	/**
	 * Extra keys shared with the sending and receiving helpers in this package.
	 */
	public static final String ResultKey = "result";
	public static final String CommandKey = "cmd";
	public static final String CommandBundleKey = "cmd_bundle";
	public static final String SMSDATALIST = "SmsDataList";
	public static final String SMSDATA = "SmsData";

	public static final int ConmmandValue_Send = 1;

	/**
	 * Codes sent under ResultKey: 10 once when an entry starts sending, then 11 or 12 after its
	 * last piece reports.
	 */
	public static final int ResultValue_Send = 10;
	public static final int ResultValue_Failed = 11;
	public static final int ResultValue_Succeed = 12;

	private SmsManager smsManager;

	// 需要发送的短信列表
	private Queue<SmsRequestData> requstList = new ConcurrentLinkedQueue<SmsRequestData>();

	// 当前发送但还没收到最终发送结果的某条信息中，所包含的还未发送的(piecies)条数
	private int piecesLeft;
	/**
	 * 是否进入待接收状态
	 */
	private boolean isWaitingforReceive;

	/**
	 * 判断能否发送下一条信息(该值在发送线程中设置，在广播接收线程中goTrue)
	 */
	private boolean canSendNext;
	private final String canSendNextLock = "canSendNextLock";

	/**
	 * 等待锁，新信息通知
	 */
	private final String canSendNextWaiter = "canSendNextWaiter";

	private PendingIntent sendPI;
	private boolean isRunning;
	/**
	 * The thread peeks rather than polls, so an entry stays at the head until the status receiver
	 * polls it after its last piece. It waits on canSendNextWaiter while a piece is pending and on
	 * requstList while the queue is empty.
	 */
	private Thread sendThread = new Thread(new Runnable() {
		@Override
		public void run() {
			while (isRunning) {
				if (requstList.size() > 0) {
					if (!canSendNext) {
						try {
							synchronized (canSendNextWaiter) {
								canSendNextWaiter.wait();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}

					// 取出Queue中的第一条元素
					SmsRequestData requestData = requstList.peek();

					// -----------判断数据在内容上的合法性-----------//
					if (requestData == null) {
						continue;
					}
					if (requestData.getSmsList() == null
							|| requestData.getSmsList().size() <= 0) {
						continue;
					}

					// -----------判断数据在内容上的合法性-----------//
					synchronized (canSendNextLock) {
						// Cleared before sending, so the next pass blocks until the status
						// receiver sets it back.
						canSendNext = false;
					}
					sendSmsQuestData(requestData);

					continue;
				}

				try {
					synchronized (requstList) {
						// Woken by the request receiver after it adds entries, or by onDestroy,
						// after which the loop test sees isRunning false.
						requstList.wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}
	});

	// 监听Activity发送过来的短信发送数据。等待发送
	private BroadcastReceiver activityRequestReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bund = intent.getExtras();
			int cmd = bund.getInt(CommandKey);
			if (cmd == ConmmandValue_Send) {
				SmsRequestWraper requestWraper = (SmsRequestWraper) bund
						.getSerializable(SMSDATALIST);
				// 锁住发送队列requstList 写入新短信
				synchronized (requstList) {
					// A missing wrapper or list drops the whole broadcast; null entries and
					// entries with no pieces are skipped one by one.
					if (requestWraper == null
							|| requestWraper.getDataList() == null) {
						return;
					}
					for (int i = 0; i < requestWraper.getDataList().size(); i++) {
						SmsRequestData smsRequestData = requestWraper
								.getDataList().get(i);

						// 判断数据在内容上的合法性
						if (smsRequestData == null) {
							continue;
						}

						if (smsRequestData.getSmsList() == null
								|| smsRequestData.getSmsList().size() <= 0) {
							continue;
						}

						requstList.add(smsRequestData);
					}

					// 通知发送线程有新待发送信息
					requstList.notify();
				}

			}
		}
	};

	private BroadcastReceiver smsResultReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {

			// Statuses that arrive while no piece is pending are ignored; the flag is set right
			// after each sendTextMessage.
			if (!isWaitingforReceive)
				return;

			isWaitingforReceive = false;
			boolean isSucceed;
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				isSucceed = true;
				break;
			default:
				isSucceed = false;
				break;
			}

			// Only the last piece decides the reported outcome. With three pieces, piecesLeft
			// reads 2, 1 and 0 when their statuses arrive, so only the third status is broadcast.
			if (piecesLeft == 0) {
				// Removes the same head entry the send thread peeked, so its next pass moves on to
				// the following entry.
				SmsRequestData data = requstList.poll();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable(SMSDATA, data);

				if (isSucceed) {

					if (listener != null) {
						listener.onSucceed(data);
					}
					bundle.putInt(ResultKey, ResultValue_Succeed);

				} else {

					if (listener != null) {
						listener.onFailed(data);
					}

					bundle.putInt(ResultKey, ResultValue_Failed);
				}
				intent.putExtras(bundle);
				intent.setAction(SMSSERVICERESULT);
				sendBroadcast(intent, SMSSERVICEPERMISSION);
			}
			// 标记为可以发送下一条信息
			synchronized (canSendNextLock) {
				canSendNext = true;
				// 通知短信发送线程canSendNext
				synchronized (canSendNextWaiter) {
					canSendNextWaiter.notify();
				}
			}
		}

	};

	private SmsListener listener;

	@Override
	public void onCreate() {

		isWaitingforReceive = false;
		// Must be true before start, or the thread's loop exits at once.
		isRunning = true;
		canSendNext = true;
		piecesLeft = 0;
		sendThread.start();

		listener = new MeetingSmsListener(this);
		smsManager = SmsManager.getDefault();
		Intent sentIntent = new Intent("SENT_SMS_ACTION");
		// Request code 0 with no flags gives every piece the same PendingIntent. Statuses are told
		// apart only by order, which works because only one piece is pending at a time.
		sendPI = PendingIntent.getBroadcast(this, 0, sentIntent, 0);

		registerReceiver(smsResultReceiver, new IntentFilter("SENT_SMS_ACTION"));

		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(SMSSERVICEACTION);
		registerReceiver(activityRequestReceiver, iFilter, SMSSERVICEPERMISSION, null);
		Log.e("SmsService", "onCreate");
		super.onCreate();

	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.e("SmsService", "onStart");
		super.onStart(intent, startId);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e("SmsService", "onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		Log.e("SmsService", "onDestroy");

		// Cleared before the notifies, so the woken thread leaves its loop instead of waiting
		// again.
		isRunning = false;

		synchronized (requstList) {
			requstList.notify();
		}
		synchronized (canSendNextWaiter) {
			canSendNextWaiter.notify();
		}

		try {
			// Joined before the receivers are unregistered, so the thread sends nothing after they
			// are gone.
			sendThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		unregisterReceiver(activityRequestReceiver);
		unregisterReceiver(smsResultReceiver);

		super.onDestroy();
	}

	/**
	 * 发送短信
	 * 
	 * @param requestData
	 */
	private void sendSmsQuestData(SmsRequestData requestData) {

		// A value of 0 means the entry has not started yet. The start callback and the
		// ResultValue_Send broadcast happen once per entry, and then the counter is set to its
		// piece count.
		if (piecesLeft == 0) {
			// 准备发送短信,向主屏幕发送正在发送的结果,传送发送的短信数据
			if (listener != null) {
				listener.onSend(requestData);
			}

			piecesLeft = requestData.getSmsList().size();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable(SMSDATA, requestData);
			bundle.putInt(ResultKey, ResultValue_Send);
			intent.putExtras(bundle);
			intent.setAction(SMSSERVICERESULT);
			sendBroadcast(intent, SMSSERVICEPERMISSION);
		}

		// The index is size minus piecesLeft: for three pieces it picks 0, 1 and 2 as piecesLeft
		// falls from 3 to 1.
		String sms = requestData.getSmsList().get(
				requestData.getSmsList().size() - piecesLeft);
		if (sms == null) {
			sms = "null";
		}

		// Only a sent intent is passed, with no delivery intent, so the status receiver learns
		// whether each piece was sent, not whether it was delivered.
		smsManager.sendTextMessage(requestData.getPhonenumber(), null, sms,
				sendPI, null);

		isWaitingforReceive = true;

		piecesLeft--;
	}

}
