/*
 * Shows a traffic fine's details taken from the intent extras and submits its payment after SMS
 * verification. The verification code is requested for the phone number saved under "phone1" in
 * Consts.xmlname, and a receiver for SMS_RECEIVED copies the code from a matching message into the
 * code field. A press of the next button checks the code and ID number, then sends the payment to
 * Consts.JXT_TJDJK. On success it opens TrafficWFJKResultActivity and finishes. The receiver is
 * registered in onCreate and released in onDestroy, and onResume and onPause bracket a UBTracker
 * event.
 */
package norrira.tyjmt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.gsm.SmsMessage;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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
import norrira.tyjmt.consts.TraDictionConsts;
import norrira.tyjmt.util.IdcardUtil;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 交通违法缴款 确认信息
 * @description [1、校验用户是否需要身份证,2、请求验证码，3、验证验证码，需要一个广播监听短信的接收情况]
 *
 */
public class TrafficWFJKActivity extends FrameActivity {

	private Button nextbtn;

	private TextView hphm, hpzl, jdsbh, dsrxm, clsj, fkje, dhhm, ts; // 车牌号码，车牌种类，决定书编号，当事人姓名，处理时间，罚款金额，电话号码，提示信息

	private Button yzmbtn; // 获取验证码按钮
	private EditText yzm; // 验证码

	private EditText etsfzh;
	private TextView tvsfzh;

	/**
	 * Created and registered in onCreate and unregistered in onDestroy, so each instance is
	 * registered exactly once for the activity's life.
	 */
	private BroadcastReceiver counterActionReceiver; // 当收到短信的时候的广播接收

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, since Android rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.trafficwfjk);
		nextbtn = (Button) findViewById(R.id.nextbtn);
		hphm = (TextView) findViewById(R.id.hphm);
		hpzl = (TextView) findViewById(R.id.hpzl);
		jdsbh = (TextView) findViewById(R.id.jdsbh);
		dsrxm = (TextView) findViewById(R.id.dsrxm);

		etsfzh = (EditText) findViewById(R.id.etsfzh);
		tvsfzh = (TextView) findViewById(R.id.tvsfzh);

		clsj = (TextView) findViewById(R.id.clsj);
		fkje = (TextView) findViewById(R.id.fkje);
		yzmbtn = (Button) findViewById(R.id.yzmbtn);
		yzm = (EditText) findViewById(R.id.yzm);
		dhhm = (TextView) findViewById(R.id.dhhm);
		ts = (TextView) findViewById(R.id.ts);

		String data = getResources().getString(R.string.jkzhts);
		SpannableStringBuilder builder = new SpannableStringBuilder(data);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.rgb(150, 10, 12));
		// The span runs from 0 to the full length, so the whole hint is red; with
		// EXCLUSIVE_INCLUSIVE, text inserted at the end would take the colour too.
		builder.setSpan(redSpan, 0, data.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		ts.setText(builder);


		// Read from the same stored key that getYzm sends, so the number shown is the one that
		// receives the code.
		dhhm.setText(MyUtil.getDate(this, "phone1", Consts.xmlname));

		final Intent intent = getIntent();
		/**取出上个activity中传过来的值**/
		final String xhtxt = intent.getStringExtra("xh");
		final String hpzltxt = intent.getStringExtra("hpzl");//车牌类型
		final String hphmtxt = intent.getStringExtra("hphm");
		final String jdsbhtxt = intent.getStringExtra("jdsbh");
		final String dsrtxt = intent.getStringExtra("dsr");
		final String sfzmhmtxt = intent.getStringExtra("sfzmhm");
		final String fkjetxt = intent.getStringExtra("fkje");
		final String illegalapoint = intent.getStringExtra("illegalapoint");

		/**赋值**/
		hphm.setText(hphmtxt);
		// The plate-type code from the extras is looked up in TraDictionConsts.gethpzlName() to
		// show its display name; a code absent from the map gives null text.
		hpzl.setText((CharSequence) TraDictionConsts.gethpzlName().get(hpzltxt));
		fkje.setText(fkjetxt);
		jdsbh.setText(jdsbhtxt);
		dsrxm.setText(dsrtxt);
		// This is the time when the screen opened; the submit sends a fresh
		// MyUtil.getSystemTime(), so the two can differ.
		clsj.setText(MyUtil.getSystemTime());

		// Set even when hidden, because the submit reads the ID number back from this view when
		// the extra was present.
		tvsfzh.setText(sfzmhmtxt);

		// When the ID extra fails MyUtil.isNotNull, the editable field replaces the read-only one
		// so the user can type the number; the submit handler repeats this test to choose which
		// field to read.
		if (!MyUtil.isNotNull(sfzmhmtxt)) {

			etsfzh.setVisibility(View.VISIBLE);
			tvsfzh.setVisibility(View.GONE);

		} else {

			etsfzh.setVisibility(View.GONE);
			tvsfzh.setVisibility(View.VISIBLE);
		}

		//----------注册监听者---------------//
		counterActionReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle mbundle = intent.getExtras();//获得信息体
				if (mbundle != null) {

					// 获取短信内容
					Object myOBJpdus[] = (Object[]) mbundle.get("pdus");

					// Only the first PDU is decoded, so the code has to sit in the first part of a
					// multipart message.
					if (myOBJpdus.length != 0) {

						Object p1 = myOBJpdus[0];

						SmsMessage mymessage1 = SmsMessage.createFromPdu((byte[]) p1);

						// 获取短信的内容
						String msgTxt = mymessage1.getMessageBody();

						// The timestamp and sender are used only for the log line below.
						Date date = new Date(mymessage1.getTimestampMillis());

						SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

						String date1 = dateformat.format(date);

						// 获取短信的发送着的信息
						String mphone = mymessage1.getOriginatingAddress();

						// 截取前缀之后的六位验证码
						if (msgTxt != null && msgTxt.indexOf("警民通提醒您:您该次使用的验证码为") != -1) {

							String yzmxttext = "警民通提醒您:您该次使用的验证码为";

							// numtemp is the index just past the prefix; the prefix is 17
							// characters, so in a message that starts with it the code is read
							// from indices 17 to 22.
							int numtemp = msgTxt.indexOf(yzmxttext) + yzmxttext.length();

							// The six characters that follow the prefix are taken, wherever the
							// prefix appears in the message.
							if (msgTxt.length() >= numtemp + 6) {
								final String yzmtxt = msgTxt.substring(numtemp, (numtemp + 6));

								// Overwrites anything the user already typed in the code field.
								yzm.setText(yzmtxt);
							}
						}

						// Logged for every message that has PDUs, whether or not it held a code.
						LogMgr.showLog(
								"发送人：" + mphone + "接受时间：" + date1);
					}
				}

			}
		};

		// 过滤器
		IntentFilter counterActionFilter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// 注册BroadcastReceiver
		registerReceiver(counterActionReceiver, counterActionFilter);

		yzmbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getYzm();

			}
		});

		nextbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The catch covers UnsupportedEncodingException from URLEncoder.encode and
				// anything thrown while building the request; it only prints the trace, so no
				// request is sent and nothing is shown.
				try {

					String yzmtxt = yzm.getText().toString();

					String tvsfzhtxt = tvsfzh.getText().toString();
					String etsfzhtxt = etsfzh.getText().toString();

					// The code is checked before the ID number, so only one error is raised per
					// press.
					if (!MyUtil.isNotNull(yzmtxt)) {

						errorRemind(yzm, "请输入验证码");

					} else {

						String sfzmhm = "";

						// 如果身份证号码为空
						if (!MyUtil.isNotNull(sfzmhmtxt)) {

							// Typed ID numbers must be non-empty and pass IdcardUtil.isIdcard;
							// each return leaves without sending a request.
							if (!MyUtil.isNotNull(etsfzhtxt)) {

								errorRemind(etsfzh, "请输入身份证号码");

								return;

							} else if (!IdcardUtil.isIdcard(etsfzhtxt)) {
								errorRemind(etsfzh, "身份证号码格式错误");

								return;

							}
							sfzmhm = etsfzhtxt;

						} else {

							// The ID number came from the previous screen and is sent unchanged.
							sfzmhm = tvsfzhtxt;

						}

						// The party name is URL-encoded as GBK, while the other values go as they
						// are; clsj is taken again at submit time.
						httpNet( TrafficWFJKActivity.this, Consts.JXT_TJDJK,
								new String[][] { { "smscode", yzmtxt },
										{ "hphm", hphmtxt }, { "hpzl", hpzltxt },
										{ "xh", xhtxt },
										{ "jdsbh", jdsbhtxt },
										{ "dsr", URLEncoder.encode(dsrtxt, "GBK") },
										{ "sfzmhm", sfzmhm },
										{ "clsj", MyUtil.getSystemTime() },
										{ "fkje", fkjetxt }
								}, null,
								new NetCallBack() {

									@Override
									public void successGoTo(ArrayList<HashMap<String, String>> list) {
										// jdsbh and fkje are read from the TextViews, which hold
										// the same extras that were set in onCreate.
										Intent nextintent = new Intent(TrafficWFJKActivity.this,
												TrafficWFJKResultActivity.class);
										nextintent.putExtra("jdsbh",
												TrafficWFJKActivity.this.jdsbh.getText()
														.toString());
										nextintent.putExtra("hphm", hphmtxt);
										nextintent.putExtra("fkje",
												TrafficWFJKActivity.this.fkje.getText()
														.toString());
										nextintent.putExtra("illegalapoint",illegalapoint);
										startActivity(nextintent);
										// Finishing removes this screen, so Back from the result
										// does not return to a paid fine.
										TrafficWFJKActivity.this.finish();
									}
								});

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}


	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onEventEnd in onPause under the same key, so the event covers the time the
		// screen is in the foreground.
		UBTracker.onEventStart(this, MaiDianConsts.wfjk_jmt);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.wfjk_jmt);
	}

	/**
	 * 获取验证码接口
	 *
	 * @description [输入手机号码，发送验证码到手机]
	 */
	private void getYzm() {

		// Sends the stored phone number with no length check, unlike the button handler in
		// TrafficWFQRActivity.
		httpNet(TrafficWFJKActivity.this, Consts.JMT_AUTHSMS,
				new String[][] { { "phone",
						MyUtil.getDate(this, "phone1", Consts.xmlname) } }, null,
				new NetCallBack() {

					@Override
					public void successGoTo(ArrayList<HashMap<String, String>> list) {
						// A duration of 1 is Toast.LENGTH_LONG.
						Toast.makeText(TrafficWFJKActivity.this, "验证码已下发到手机,请注意收短信", 1)
								.show();

					}
				});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pairs with registerReceiver in onCreate; without it the activity's receiver would stay
		// registered after the activity is destroyed.
		unregisterReceiver(counterActionReceiver);

	}
}
