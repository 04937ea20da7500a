/*
 * Binds a phone number by sending it together with an SMS verification code. One button asks the
 * server to send the code and the other submits the number and the code. Both go through the
 * inherited httpNet, and a toast is shown from successGoTo. A broadcast receiver registered in
 * onCreate and unregistered in onDestroy reads incoming SMS messages and fills in the code field
 * when a message contains the expected prefix.
 */
package norrira.tyjmt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.gsm.SmsMessage;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class BindPhoneActivity extends FrameActivity {

	EditText phoneET;
	EditText randnumET;
	Button bindBTN;
	private Button btn_randnum;
	private BroadcastReceiver counterActionReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.bind_phone);

		phoneET = (EditText) findViewById(R.id.et_phone);
		randnumET = (EditText) findViewById(R.id.et_randnum);
		bindBTN = (Button) findViewById(R.id.btn_bind);
		btn_randnum = (Button) findViewById(R.id.btn_randnum);

		MyUtil.hideInput(this, phoneET);

		bindBTN.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MyUtil.hideInput(BindPhoneActivity.this, phoneET);
				String phone = phoneET.getText().toString().trim();
				String randnum = randnumET.getText().toString().trim();

				// The checks run in order: empty number, then trimmed length not equal to 11, then
				// empty code. For example, a 10-character number gets the format error. Only the
				// length of the number is checked.
				if (!MyUtil.isNotNull(phone)) {
					Toast.makeText(BindPhoneActivity.this, "请输入手机号", Toast.LENGTH_LONG).show();
				} else if (phoneET.getText().toString().trim().length() != 11) {
					Toast.makeText(BindPhoneActivity.this, "手机号码格式错误", Toast.LENGTH_LONG).show();
				} else if (!MyUtil.isNotNull(randnum)) {
					Toast.makeText(BindPhoneActivity.this, "请输入验证码", Toast.LENGTH_LONG).show();
				} else {
					// The server receives the number as "smsphone" and the code as "authsms".
					httpNet(BindPhoneActivity.this, Consts.JMT_SMSPHONE_IN, new String[][] { { "smsphone", phone }, { "authsms", randnum } }, null,
							new NetCallBack() {

								@Override
								public void successGoTo(ArrayList<HashMap<String, String>> dataLst) {
									Toast.makeText(BindPhoneActivity.this, "号码绑定成功!", Toast.LENGTH_LONG).show();
								}
							});
				}

			}
		});

		// Runs on the main thread for each received SMS, so it can set randnumET directly.
		counterActionReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				/**
				 * 获取短信内容
				 */
				Bundle bundle = intent.getExtras();
				/**
				 * 获取短信的数据体
				 */
				if (bundle != null) {
					// Only the first PDU is decoded, and a message with no PDUs is ignored.
					Object[] pdusObj = (Object[]) bundle.get("pdus");
					if (pdusObj.length == 0) {
						return;
					}
					Object p = pdusObj[0];
					SmsMessage msg = SmsMessage.createFromPdu((byte[]) p);
					String msgTxt = msg.getMessageBody();
					/**
					 * 获取短信时间
					 */
					Date date = new Date(msg.getTimestampMillis());
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String receiveTime = format.format(date);
					String senderNumber = msg.getOriginatingAddress();

					/**
					 * 获取短信内容中的验证码，并将验证码在空间中设置出来
					 */
					if (msgTxt != null && msgTxt.indexOf("警民通提醒您:您该次使用的验证码为") != -1) {
						// The offset is the position where the prefix was found plus the prefix
						// length; the six characters after it are used when the message holds them.
						int index = msgTxt.indexOf("警民通提醒您:您该次使用的验证码为") + "警民通提醒您:您该次使用的验证码为".length();// 截取验证码
						// Guards the substring call: with the prefix found at 0 and prefix length
						// L, the code is characters L to L+5, and it is taken only when the text
						// is at least L+6 long.
						if (msgTxt.length() >= index + 6) {
							String yzm = msgTxt.substring(index, index + 6);
							randnumET.setText(yzm);
						}
					}

					LogMgr.showLog("发送人：" + senderNumber + "接受时间：" + receiveTime);

				}

			}
		};

		// Registered at runtime for the SMS-received action, so messages are read only while this
		// activity exists.
		IntentFilter counterActionFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(counterActionReceiver, counterActionFilter);

		btn_randnum.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks match those of the bind button, except that the request sends the
				// untrimmed text of the field as "phone".
				if (phoneET.getText().toString() == null || phoneET.getText().toString().trim().length() < 1) {
					Toast.makeText(BindPhoneActivity.this, "请输入手机号码", Toast.LENGTH_LONG).show();
				} else if (phoneET.getText().toString().trim().length() != 11) {
					Toast.makeText(BindPhoneActivity.this, "手机号码格式错误", Toast.LENGTH_LONG).show();

				} else {
					// 获取验证码
					httpNet(BindPhoneActivity.this, Consts.JMT_AUTHSMS, new String[][] { { "phone", phoneET.getText().toString() } }, null, new NetCallBack() {

						@Override
						public void successGoTo(ArrayList<HashMap<String, String>> dataLst) {
							Toast.makeText(BindPhoneActivity.this, "验证码已下发到手机,请注意收短信", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must match the registerReceiver call in onCreate; this is the only place the receiver is
		// removed.
		unregisterReceiver(counterActionReceiver);
	}

}
