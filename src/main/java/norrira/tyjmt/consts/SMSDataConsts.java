/*
 * Holds the Android SMS-received broadcast action, the text that precedes an SMS code, that code's
 * length of 6, and three picture size limits.
 */
package norrira.tyjmt.consts;

public class SMSDataConsts {
	// read sms
	public static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

	public static final String SMS_CONTENT = "警民通提醒您:您该次使用的验证码为";
	public static final int SMS_YZMCD = 6;

	public static final double MAX_JT_DOMNLOAD_PIC_SIZE = 300;
	public static final double MAX_CAM_PIC_SIZE = 400;
	public static final double MAX_ZP_DOMNLOAD_PIC_SIZE = 25;

}
