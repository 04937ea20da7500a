// Stand-in for the Ping An bank payment SDK's PWX (starts a WeChat payment through the bank). There
// is no payment service here, so every payment stays UNPAID: start() reports startCheck() and then
// failedCheck(UNPAID_MESSAGE) to the app's PaBack, on the main thread. It never reports success on
// its own; only a test may make it do so, through setPaidForTests(true) (nothing in the app calls it).
package com.pingan.bank.apps.pingan_weixin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class PWX {
	/** The reason given to PaBack.failedCheck. */
	public static final String UNPAID_MESSAGE = "支付服务不可用，订单未支付";

	private static volatile boolean paidForTests;

	private final Context context;
	private final String key;
	private final boolean flag;
	private final String appId;
	private final String appKey;
	private final String partnerId;
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** The credentials are stored and not checked (there is no service to check them with). */
	public PWX(Context context, String key, boolean flag, String appId, String appKey, String partnerId) {
		this.context = context;
		this.key = key;
		this.flag = flag;
		this.appId = appId;
		this.appKey = appKey;
		this.partnerId = partnerId;
	}

	/**
	 * FOR TESTS ONLY: true makes start() report a finished payment (startCheck, processCheck,
	 * finishCheck) instead of the unpaid failure; false (the default) restores the failure.
	 */
	public static void setPaidForTests(boolean paid) {
		paidForTests = paid;
	}

	/** Starts the payment of the given order data; the outcome arrives through back. */
	public void start(final PaBack back, final HashMap<String, String> order) {
		if (back == null)
			return;
		handler.post(new Runnable() {
			public void run() {
				back.startCheck();
				if (paidForTests) {
					back.processCheck();
					back.finishCheck();
				} else {
					back.failedCheck(UNPAID_MESSAGE);
				}
			}
		});
	}
}
