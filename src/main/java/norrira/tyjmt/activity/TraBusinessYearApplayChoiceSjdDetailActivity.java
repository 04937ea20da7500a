/*
 * Shows the chosen slot's date, station name, station address and plate, all taken from intent
 * extras, then lets the user request an SMS code for a phone number and submit an appointment
 * request carrying every earlier selection. onCreate must run initView before initData, because
 * initData fills those views and registers an SMS receiver that copies a six-character code into
 * the code field; onDestroy unregisters it. A successful submit hands the server rows, position
 * and date to TraBusinessYearApplayChoiceSjdResultActivity and finishes this screen.
 */
package norrira.tyjmt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.bean.TrafCllx;
import norrira.tyjmt.bean.TrafClxz;
import norrira.tyjmt.bean.TrafHPYs;
import norrira.tyjmt.bean.TrafQdlx;
import norrira.tyjmt.bean.TrafRylx;
import norrira.tyjmt.bean.YearApplyPosition;
import norrira.tyjmt.bean.YearApplyYyrq;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.RegExpValidator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class TraBusinessYearApplayChoiceSjdDetailActivity extends FrameActivity {

	private TextView yysj, yyjcz, jczdz, jdchp;// 业务时间,检测站,检测站地址,机动车号牌
	private EditText dhhm, yzm;// 电话号码，验证码
	private Button yzmbtn, nextbtn;

	/**
	 * Slot map from the previous screen; xzyyxj reads its yyrq, xh and zddh keys, and sends empty
	 * strings for all three when the map is empty.
	 */
	private HashMap<String, String> list;
	private TrafCllx trafCllx;
	private TrafClxz trafClxz;
	private TrafHPYs trafHPYs;
	private TrafQdlx trafQdlx;
	private TrafRylx trafRylx;
	private YearApplyPosition yearApplyPosition;
	private YearApplyYyrq yearApplyYyrq;
	/**
	 * hphm, fdjh, sfz and ydlsh come from string extras in initData; only hphm is encoded before
	 * sending.
	 */
	private String hphm;
	private String fdjh;
	private String sfz;
	private String ydlsh;

	/**
	 * Created and registered in initData and unregistered in onDestroy, so it listens for the
	 * screen's whole lifetime.
	 */
	private BroadcastReceiver counterActionReceiver;

	/**
	 * Sends the request with each optional bean reduced to its id, or to an empty string when the
	 * bean is absent; the plate is URL-encoded as GBK and the other values go as read. It asks for
	 * yylsh, yymm and hphm back. On success it forwards those rows so the result screen can read
	 * yylsh and yymm from the first one, then finishes so Back does not return here.
	 */
	public void xzyyxj() {
		try {
			httpNet(TraBusinessYearApplayChoiceSjdDetailActivity.this,
					Consts.JXT_MAKEAPPOINTMENT_NEW3,
					new String[][] {
							{ "hphm", URLEncoder.encode(hphm, "gbk") },
							{ "hpzl", trafHPYs != null ? trafHPYs.getId() : "" },
							{ "rylb",
									trafRylx != null ? trafRylx.getId() : "" },
							{ "cllx",
									trafCllx != null ? trafCllx.getId() : "" },
							{ "clxz",
									trafClxz != null ? trafClxz.getId() : "" },
							{ "qdlx",
									trafQdlx != null ? trafQdlx.getId() : "" },
							{ "fdjh", fdjh },
							{ "sjhm", dhhm.getText().toString() },
							{ "yyrq", list.size() > 0 ? list.get("yyrq") : "" },
							{ "sjdxh",
									list.size() > 0 ? list.get("xh") : "" },
							{ "zddh",
									list.size() > 0 ? list.get("zddh") : "" },
							{ "ydlsh", ydlsh }, { "sfzmhm", sfz },
							{ "smscode", yzm.getText().toString() } },
					new String[] { "yylsh", "yymm", "hphm" }, new NetCallBack() {

						@Override
						public void successGoTo(ArrayList<HashMap<String, String>> list) {
							Intent intent = new Intent(TraBusinessYearApplayChoiceSjdDetailActivity.this, TraBusinessYearApplayChoiceSjdResultActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("value", list);
							bundle.putSerializable("yearApplyPosition", yearApplyPosition);
							bundle.putSerializable("yearApplyYyrq", yearApplyYyrq);
							intent.putExtras(bundle);
							startActivity(intent);
							finish();
						}
					});
		} catch (UnsupportedEncodingException e) {
			// If GBK encoding is unavailable no request is sent and the user sees nothing.
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why these calls come
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessyearapplychoicesjddetailinfo);
		// Order matters: initData writes into views that initView looks up, and the listeners also
		// use those views.
		initView();
		initData();
		initListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts a timed tracking event that onPause ends, so the pair brackets each period the
		// screen is in the foreground.
		UBTracker.onEventStart(this, MaiDianConsts.nsyyqr_jmt);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.nsyyqr_jmt);
	}

	private void initListener() {
		yzmbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getYzm();
			}
		});

		nextbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The phone checks match getYzm; the code itself is only checked for being
				// non-empty before submitting.
				String dhhmtxt = dhhm.getText().toString();
				String yzmtxt = yzm.getText().toString();
				if (TextUtils.isEmpty(dhhmtxt)) {
					errorRemind(dhhm, "请输入手机号码");
				} else if (!RegExpValidator.IsHandset(dhhmtxt)) {
					errorRemind(dhhm, "手机号码格式错误");
				} else if (TextUtils.isEmpty(yzmtxt)) {
					errorRemind(yzm, "请输入验证码");
				} else {
					UBTracker.onEvent(TraBusinessYearApplayChoiceSjdDetailActivity.this, MaiDianConsts.nsyytj_jmt);
					xzyyxj();
				}
			}
		});
	}

	private void initData() {
		// Assumes the starting intent carries extras, since getExtras() is dereferenced for every
		// bean.
		list = (HashMap<String, String>) getIntent().getExtras()
				.getSerializable("value");
		trafCllx = (TrafCllx) getIntent().getExtras().getSerializable("trafCllx");
		trafHPYs = (TrafHPYs) getIntent().getExtras().getSerializable("trafHPYs");
		trafClxz = (TrafClxz) getIntent().getExtras().getSerializable("trafClxz");
		trafRylx = (TrafRylx) getIntent().getExtras().getSerializable("trafRylx");
		trafQdlx = (TrafQdlx) getIntent().getExtras().getSerializable("trafQdlx");
		yearApplyPosition = (YearApplyPosition) getIntent().getExtras().getSerializable("yearApplyPosition");
		yearApplyYyrq = (YearApplyYyrq) getIntent().getExtras().getSerializable("yearApplyYyrq");
		hphm = getIntent().getStringExtra("hphm");
		fdjh = getIntent().getStringExtra("fdjh");
		sfz = getIntent().getStringExtra("sfz");
		ydlsh = getIntent().getStringExtra("ydlsh");

		// yearApplyYyrq and yearApplyPosition are required here, while the traf beans may be
		// absent because xzyyxj handles null.
		yysj.setText(yearApplyYyrq.getYyrq());
		yyjcz.setText(yearApplyPosition.getZdmc());
		jczdz.setText(yearApplyPosition.getZddz());
		jdchp.setText(hphm);

		counterActionReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				Bundle bundle = intent.getExtras();
				if (bundle != null) {

					// Incoming SMS data arrives as an array of raw PDUs under the pdus key.
					Object[] pdusObj = (Object[]) bundle.get("pdus");
					if (pdusObj.length == 0) { // 没有SMS
						return;
					} else { // 只处理第一条SMS
						// Only the first PDU is decoded, so text that a long message carries in
						// later parts is never searched.
						Object p = pdusObj[0];
						SmsMessage msg = SmsMessage.createFromPdu((byte[]) p); // 一条SMS
						String msgTxt = msg.getMessageBody(); // SMS的内容
						Date date = new Date(msg.getTimestampMillis()); // SMS的send时间
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String receiveTime = format.format(date);
						String senderNumber = msg
								.getOriginatingAddress(); // SMS的send人电话号码

						if (msgTxt != null
								&& msgTxt
										.indexOf("警民通提醒您:您该次使用的验证码为") != -1) {
							// The code is taken as the six characters right after the prefix,
							// wherever the prefix appears in the body. A body with fewer than six
							// characters after the prefix is ignored.
							int index = msgTxt.indexOf("警民通提醒您:您该次使用的验证码为")
									+ "警民通提醒您:您该次使用的验证码为".length();
							if (msgTxt.length() >= index + 6) {
								// With the prefix at the start of the body, its 17 characters give
								// index 17, so the code is characters 17 to 22 and the body needs
								// at least 23 characters.
								String yzmtxt = msgTxt.substring(index, index + 6);
								// Overwrites whatever the user had typed in the code field.
								yzm.setText(yzmtxt);
							}
						}
						// Logged for every SMS that has PDUs, whether or not it carried a code.
						LogMgr.showLog("发送人：" + senderNumber
								+ "接受时间：" + receiveTime);
					}
				}
			}

		};
		IntentFilter counterActionFilter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// Registered at runtime, so it only receives while this activity has not been destroyed.
		registerReceiver(counterActionReceiver, counterActionFilter);
	}

	private void initView() {
		yysj = (TextView) findViewById(R.id.yysj);
		yyjcz = (TextView) findViewById(R.id.yyjcz);
		jczdz = (TextView) findViewById(R.id.jczdz);
		jdchp = (TextView) findViewById(R.id.jdchp);
		dhhm = (EditText) findViewById(R.id.dhhm);
		yzm = (EditText) findViewById(R.id.yzm);
		yzmbtn = (Button) findViewById(R.id.yzmbtn);
		nextbtn = (Button) findViewById(R.id.nextbtn);
	}

	/**
	 * Applies the same phone checks as the submit button, then asks the server to send a code; no
	 * response fields are requested, and the toast shows only on the success callback.
	 */
	private void getYzm() {
		String dhhmtxt = dhhm.getText().toString();
		if (TextUtils.isEmpty(dhhmtxt)) {
			errorRemind(dhhm, "请输入手机号码");
		} else if (!RegExpValidator.IsHandset(dhhmtxt)) {
			errorRemind(dhhm, "手机号码格式错误");
		} else {
			httpNet(TraBusinessYearApplayChoiceSjdDetailActivity.this,
					Consts.JMT_AUTHSMS,
					new String[][] { { "phone", dhhmtxt } }, null,
					new NetCallBack() {

						@Override
						public void successGoTo(ArrayList<HashMap<String, String>> list) {
							Toast.makeText(TraBusinessYearApplayChoiceSjdDetailActivity.this, "验证码已下发到手机,请注意收短信", Toast.LENGTH_LONG)
									.show();
						}
					});
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initData; without it the receiver would outlive the
		// activity.
		unregisterReceiver(counterActionReceiver);
	}

}
