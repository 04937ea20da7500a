package norrira.tyjmt.util.smsutil;

/**
 * 发送短信结果监听
 * 
 */
public interface SmsListener {
	/**
	 * 发送
	 */
	void onSend(SmsRequestData data);

	/**
	 * 发送失败
	 */
	void onFailed(SmsRequestData data);

	/**
	 * 发送成功
	 */
	void onSucceed(SmsRequestData data);
}
