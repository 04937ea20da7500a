/*
 * Lets the user enter new contact details for the licence-holder record named by the tag extra,
 * verified by an SMS code. onCreate sets up the views and the title from tag, shows the stored
 * phone number, and registers a receiver that puts the six-character code from a matching incoming
 * SMS into the code field. The code button requests that SMS for the stored number. The next
 * button validates the form, posts six values, and on success moves to the success screen with the
 * returned ywblh and closes this one. Unregistering in onDestroy balances the registration in
 * onCreate.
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
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.util.RegExpValidator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

//变更驾驶人联系方式
public class TrafficBusinessBanLiBGJSRLXFSShuRuActivity extends FrameActivity {

	private Intent intent;
	private TextView title;
	private Button yzmbtn, nextbtn;
	private EditText yzm, gddh, yddh, lxdz, yzbm, dzyx;
	private TextView dhhm;
	/**
	 * Registered in onCreate and unregistered in onDestroy; removing either call leaves the pair
	 * unbalanced.
	 */
	private BroadcastReceiver counterActionReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessbanlibgjsrlxfsshshuru);
		intent = getIntent();
		// tag sets the title here and is forwarded to the success screen; no plate values are
		// read, so none are sent.
		final String tag = intent.getStringExtra("tag");
		title = (TextView) findViewById(R.id.title);
		nextbtn = (Button) findViewById(R.id.nextbtn);
		MyUtil.jszinit(tag, title);
		yzmbtn = (Button) findViewById(R.id.yzmbtn);
		yzm = (EditText) findViewById(R.id.yzm);
		gddh = (EditText) findViewById(R.id.gddh);
		yddh = (EditText) findViewById(R.id.yddh);
		lxdz = (EditText) findViewById(R.id.lxdz);
		yzbm = (EditText) findViewById(R.id.yzbm);
		dzyx = (EditText) findViewById(R.id.dzyx);
		dhhm = (TextView) findViewById(R.id.dhhm);
		// The displayed number comes from key phone1 in Consts.xmlname, the same source getYzm
		// uses when asking for a code.
		dhhm.setText(MyUtil.getDate(TrafficBusinessBanLiBGJSRLXFSShuRuActivity.this, "phone1", Consts.xmlname));

		counterActionReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					// Handling stops when there is no pdus array or it is empty; otherwise the
					// first element is decoded as one SMS.
					Object[] pdusObj = (Object[]) bundle.get("pdus");
					if (pdusObj == null || pdusObj.length == 0) {
						return;
					}
					// only the first PDU is examined
					Object p = pdusObj[0];
					SmsMessage sms = SmsMessage.createFromPdu((byte[]) p);
					String msgTxt = sms.getMessageBody();
					Date date = new Date(sms.getTimestampMillis());// 时间
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String receiveTime = dateFormat.format(date);
					String senderNumber = sms.getOriginatingAddress();// 短信发件人地址
					// Looks for the fixed prefix text in the body; a null body counts as not
					// found.
					int start = msgTxt != null ? msgTxt.indexOf("警民通提醒您:您该次使用的验证码为") : -1;
					if (start != -1) {
						int index = start + "警民通提醒您:您该次使用的验证码为".length();
						// The six characters right after the prefix become the code. If the prefix
						// ends 3 characters before the end of the body, 3 + 6 does not fit and
						// nothing is set.
						if (index + 6 <= msgTxt.length()) {
							String yzmtxt = msgTxt.substring(index, index + 6);
							yzm.setText(yzmtxt);
						}
					}
					LogMgr.showLog("发送人：" + senderNumber + "接受时间：" + receiveTime);
				}
			}
		};
		// A runtime registration, so automatic filling works only while this activity exists.
		IntentFilter counterActionFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(counterActionReceiver, counterActionFilter);

		yzmbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getYzm();
			}
		});

		nextbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first failing check shows its message and stops the rest. The email is never
				// validated and may be sent empty.
				final String yzmtxt = yzm.getText().toString();
				final String gddhtxt = gddh.getText().toString();
				final String yddhtxt = yddh.getText().toString();
				final String lxdztxt = lxdz.getText().toString();
				final String yzbmtxt = yzbm.getText().toString();
				final String dzyxtxt = dzyx.getText().toString();
				if (!MyUtil.isNotNull(yzmtxt)) {
					errorRemind(yzm, "请输入验证码");
				} else if (!MyUtil.isNotNull(gddhtxt)) {
					errorRemind(gddh, "请输入固定电话");
				} else if (!MyUtil.isNotNull(yddhtxt)) {
					errorRemind(yddh, "请输入移动电话");
				} else if (!RegExpValidator.IsHandset(yddhtxt)) {
					errorRemind(yddh, "电话号码格式错误");
				} else if (!MyUtil.isNotNull(lxdztxt)) {
					errorRemind(lxdz, "请输入联系地址");
				} else if (!MyUtil.isNotNull(yzbmtxt)) {
					errorRemind(yzbm, "请输入邮政编码");
				} else if (!RegExpValidator.IsPostalcode(yzbmtxt)) {
					errorRemind(yzbm, "邮政编码格式错误");
				} else {
					// Tracked only once all checks have passed.
					UBTracker.onEvent(TrafficBusinessBanLiBGJSRLXFSShuRuActivity.this, MaiDianConsts.bgjsrtj_jmt);
					try {
						// The address is URL-encoded in GBK before sending while the other five
						// values are sent unchanged; ywblh is the single field requested from the
						// response.
						httpNet(TrafficBusinessBanLiBGJSRLXFSShuRuActivity.this, Consts.JXT_BGJSRLXFS, new String[][] { { "smscode", yzmtxt }, { "lxphone", gddhtxt }, { "zip", yzbmtxt }, { "postaddress", URLEncoder.encode(lxdztxt, "GBK") }, { "mobile", yddhtxt }, { "email", dzyxtxt } }, new String[] { "ywblh" }, new NetCallBack() {

							@Override
							public void successGoTo(ArrayList<HashMap<String, String>> result) {
								Intent intent = new Intent(TrafficBusinessBanLiBGJSRLXFSShuRuActivity.this, TrafficBusinessBanLiSuccessActivity.class);
								intent.putExtra("tag", tag);
								// With an empty result the success screen opens without a ywblh
								// extra.
								if (result.size() > 0) {
									intent.putExtra("ywblh", result.get(0).get("ywblh"));
								}
								startActivity(intent);
								// Closing this form keeps the user from returning to a submitted
								// form with Back.
								finish();
							}
						});
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private void getYzm() {
		// Sends the phone1 value, not the mobile number typed into the form, and asks for no
		// result fields.
		httpNet(TrafficBusinessBanLiBGJSRLXFSShuRuActivity.this, Consts.JMT_AUTHSMS, new String[][] { { "phone", MyUtil.getDate(TrafficBusinessBanLiBGJSRLXFSShuRuActivity.this, "phone1", Consts.xmlname) } }, null, new NetCallBack() {

			@Override
			public void successGoTo(ArrayList<HashMap<String, String>> result) {
				Toast.makeText(TrafficBusinessBanLiBGJSRLXFSShuRuActivity.this, "验证码已下发到手机,请注意收短信", Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(counterActionReceiver);
	}
}
