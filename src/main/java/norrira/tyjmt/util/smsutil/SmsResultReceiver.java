/*
 * Turns the SMS service's result broadcasts into three abstract callbacks, chosen by the result
 * code in the extras, so a subclass only supplies the reactions. A context must be set, by
 * constructor or setContext, before startRecv registers the inner receiver. Call release with that
 * same context to unregister it.
 */
package norrira.tyjmt.util.smsutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * 短信结果接受类
 * 
 */
abstract public class SmsResultReceiver {
	private Context context = null;

	private BroadcastReceiver resultReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();

			if (bundle == null)
				return;

			// The payload is the single request the result is about, taken from the SMSDATA key
			// and not from the batch key the sender uses.
			SmsRequestData requestData = (SmsRequestData) bundle
					.getSerializable(SmsService.SMSDATA);

			// A missing result key reads as 0, which matches none of the three codes, so such
			// broadcasts are dropped without any callback.
			int result = bundle.getInt(SmsService.ResultKey);
			if (result == SmsService.ResultValue_Send) {
				OnSend(requestData);
			} else if (result == SmsService.ResultValue_Succeed) {
				OnSucceed(requestData);
			} else if (result == SmsService.ResultValue_Failed) {
				OnFailed(requestData);
			}
		}
	};

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public SmsResultReceiver() {

	}

	public SmsResultReceiver(Context context) {
		this.context = context;
	}

	/**
	 * 开始监听
	 */
	public void startRecv() {
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(SmsService.SMSSERVICERESULT);
		// Passing the permission means only broadcasters holding it can reach this receiver; the
		// null handler runs onReceive on the main thread.
		context.registerReceiver(resultReceiver, iFilter,
				SmsService.SMSSERVICEPERMISSION, null);
	}

	/**
	 * 释放资源
	 */
	public void release() {
		context.unregisterReceiver(resultReceiver);
	}

	/**
	 * short信息发送
	 */
	public abstract void OnSend(SmsRequestData RequestData);

	/**
	 * short信息发送失败
	 */
	public abstract void OnFailed(SmsRequestData RequestData);

	/**
	 * short信息发送成功
	 */
	public abstract void OnSucceed(SmsRequestData RequestData);

}
