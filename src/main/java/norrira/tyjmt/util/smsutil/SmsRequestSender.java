/*
 * Packs a batch of SMS requests into one broadcast for the SMS service's request receiver, which
 * only accepts senders holding the service permission.
 */
package norrira.tyjmt.util.smsutil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import norrira.tyjmt.util.LogMgr;

/**
 * 发送短信类
 * 
 */
public class SmsRequestSender {
	private Context context;

	public SmsRequestSender(Context context) {
		super();
		this.context = context;
	}

	/**
	 * The command value must be ConmmandValue_Send, because the service's request receiver ignores
	 * any other command; receivers without SMSSERVICEPERMISSION never get this intent.
	 */
	public void sendRequstData(SmsRequestWraper requstWraper) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(SmsService.SMSDATALIST, requstWraper);
		bundle.putInt(SmsService.CommandKey, SmsService.ConmmandValue_Send);

		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setAction(SmsService.SMSSERVICEACTION);
		context.sendBroadcast(intent, SmsService.SMSSERVICEPERMISSION);
		LogMgr.showLog("sendRequstData==>context.sendBroadcast(intent);");

	}
}
