/*
 * Lets the user enter new contact details for a vehicle identified by the plate number and plate
 * type passed in the Intent, and submits them with an SMS verification code. onCreate binds the
 * views, shows the stored phone number and registers an SMS receiver that copies an incoming code
 * into the code field. The code button asks the server to text a code to that stored number. The
 * next button checks the fields in a fixed order, posts them, and on success opens the success
 * screen and finishes. The receiver registered in onCreate must be unregistered in onDestroy.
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

//变更机动车所有人联系方式
public class TrafficBusinessBanLiBGJDCSYRLXFSShuRuActivity extends FrameActivity {

	private Intent intent;
	private TextView title;
	private Button yzmbtn, nextbtn;
	private EditText yzm, gddh, yddh, lxdz, yzbm, dzyx;
	private TextView dhhm;
	/**
	 * Created and registered in onCreate and unregistered in onDestroy, so both steps must stay
	 * paired or the broadcast registration outlives the activity.
	 */
	private BroadcastReceiver counterActionReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessbanlibgjdcsyrlxfsshshuru);
		intent = getIntent();
		// tag is kept for the success screen, and hphm and hpzl are sent with the submit request
		// as platenum and platenumtype.
		final String tag = intent.getStringExtra("tag");
		final String hphm = intent.getStringExtra("hphm");
		final String hpzl = intent.getStringExtra("hpzl");
		title = (TextView) findViewById(R.id.title);
		nextbtn = (Button) findViewById(R.id.nextbtn);
		MyUtil.jdcinit(tag, title);
		yzmbtn = (Button) findViewById(R.id.yzmbtn);
		yzm = (EditText) findViewById(R.id.yzm);
		gddh = (EditText) findViewById(R.id.gddh);
		yddh = (EditText) findViewById(R.id.yddh);
		lxdz = (EditText) findViewById(R.id.lxdz);
		yzbm = (EditText) findViewById(R.id.yzbm);
		dzyx = (EditText) findViewById(R.id.dzyx);
		dhhm = (TextView) findViewById(R.id.dhhm);
		// Shows the number stored under key phone1, which is the same number getYzm sends the code
		// request for.
		dhhm.setText(MyUtil.getDate(TrafficBusinessBanLiBGJDCSYRLXFSShuRuActivity.this, "phone1", Consts.xmlname));

		counterActionReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					// Each element of the pdus extra is cast to a byte array and parsed as one SMS
					// PDU; a missing or empty array ends handling with nothing logged.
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
					// The code is expected to directly follow the fixed prefix text; a null body
					// is treated like a body without the prefix.
					int start = msgTxt != null ? msgTxt.indexOf("警民通提醒您:您该次使用的验证码为") : -1;
					if (start != -1) {
						int index = start + "警民通提醒您:您该次使用的验证码为".length();
						// Takes exactly six characters after the prefix. For a body of the prefix
						// followed by 123456 and more text, the field gets 123456; if only 12345
						// follows, index + 6 exceeds the length and the field is left unchanged.
						if (index + 6 <= msgTxt.length()) {
							String yzmtxt = msgTxt.substring(index, index + 6);
							yzm.setText(yzmtxt);
						}
					}
					LogMgr.showLog("发送人：" + senderNumber + "接受时间：" + receiveTime);
				}
			}
		};
		// Registered at runtime, so codes are only filled in while this activity exists.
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
				// Checks run in order and only the first failing field is reported. The email
				// field is never checked and is sent as typed, even when empty.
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
					errorRemind(yzbm, "邮编格式错误");
				} else {
					// The tracking event is recorded only after every check passes, before the
					// request is sent.
					UBTracker.onEvent(TrafficBusinessBanLiBGJDCSYRLXFSShuRuActivity.this, MaiDianConsts.bgjdctj_jmt);
					try {
						// Only the postal address is URL-encoded, as GBK; the other values go out
						// as typed. The request asks for the ywblh field of the result.
						httpNet(TrafficBusinessBanLiBGJDCSYRLXFSShuRuActivity.this, Consts.JXT_BGJDCLXFS, new String[][] { { "smscode", yzmtxt }, { "lxphone", gddhtxt }, { "zip", yzbmtxt }, { "postaddress", URLEncoder.encode(lxdztxt, "GBK") }, { "mobile", yddhtxt }, { "email", dzyxtxt }, { "platenumtype", hpzl }, { "platenum", hphm } }, new String[] { "ywblh" }, new NetCallBack() {

							@Override
							public void successGoTo(ArrayList<HashMap<String, String>> result) {
								Intent intent = new Intent(TrafficBusinessBanLiBGJDCSYRLXFSShuRuActivity.this, TrafficBusinessBanLiSuccessActivity.class);
								intent.putExtra("tag", tag);
								// An empty result still opens the success screen, just without a
								// ywblh extra.
								if (result.size() > 0) {
									intent.putExtra("ywblh", result.get(0).get("ywblh"));
								}
								startActivity(intent);
								// Finishing removes this form from the back stack, so Back from
								// the success screen does not return to it.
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
		// Requests a code for the stored phone1 number, not for the mobile number typed into the
		// form; no result fields are requested.
		httpNet(TrafficBusinessBanLiBGJDCSYRLXFSShuRuActivity.this, Consts.JMT_AUTHSMS, new String[][] { { "phone", MyUtil.getDate(TrafficBusinessBanLiBGJDCSYRLXFSShuRuActivity.this, "phone1", Consts.xmlname) } }, null, new NetCallBack() {

			@Override
			public void successGoTo(ArrayList<HashMap<String, String>> result) {
				Toast.makeText(TrafficBusinessBanLiBGJDCSYRLXFSShuRuActivity.this, "验证码已下发到手机,请注意收短信", Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(counterActionReceiver);
	}
}
