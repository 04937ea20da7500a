/*
 * Implements SmsListener with empty callbacks, so SmsService's notifications to it have no effect;
 * the Context argument is ignored.
 */
package norrira.tyjmt.util.smsutil;

import android.content.Context;

/**
 * 短信监听
 * 
 */
public class MeetingSmsListener implements SmsListener {
	
	
	public MeetingSmsListener(Context context){
		
	}

	@Override
	public void onSend(SmsRequestData data) {
	}

	@Override
	public void onFailed(SmsRequestData data) {
	}

	@Override
	public void onSucceed(SmsRequestData data) {
	}

}
