/*
 * Confirms a traffic violation before payment. It shows the fine amount from the HashMap in the
 * "value" extra and asks for the party's name and an SMS code. Pressing the code button checks
 * that the shown phone number has 11 characters and requests a code. An SMS_RECEIVED receiver,
 * registered in onCreate and released in onDestroy, fills in the code. The next button sends name,
 * code, xh and fkje to Consts.JXT_FXCWZQR and, on success, opens TrafficWFQRResultActivity with
 * the returned decision number, then finishes.
 */
package norrira.tyjmt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.gsm.SmsMessage;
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
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/** 交通违章确认信息
 * 
 * <p>
 * [输入验证码进行查询]
 * <p>
 * 
 *
 */
public class TrafficWFQRActivity extends FrameActivity {

	private Button nextbtn;

	private TextView fkje;

	private EditText dsrxm;
	private EditText yzmet;

	private TextView sjhmtv;

	private Button btn_randnum; // 获取验证码按钮

	private BroadcastReceiver counterActionReceiver; // 当收到短信的时候的广播接收

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.trafficwfqr);
		nextbtn = (Button) findViewById(R.id.nextbtn);

		fkje = (TextView) findViewById(R.id.fkje);
		dsrxm = (EditText) findViewById(R.id.dsrxm);
		sjhmtv = (TextView) findViewById(R.id.sjhmtv);
		yzmet = (EditText) findViewById(R.id.yzmet);
		btn_randnum = (Button) findViewById(R.id.btn_randnum);

		final Intent intent = getIntent();
		/**取出个activity中传过来的值**/
		final String hphm = intent.getStringExtra("hphm");
		final String hpzl = intent.getStringExtra("hpzl");
		Bundle bundle = getIntent().getExtras();

		// The caller must put a serializable HashMap under "value" holding "xh" and "fkje"; both
		// are read again when the request and the next intent are built.
		final HashMap<String, String> hash = (HashMap<String, String>) bundle
				.getSerializable("value");

		/**赋值**/
		fkje.setText(hash.get("fkje"));
		// The stored phone number shown here is the text the code button validates and sends.
		sjhmtv.setText(MyUtil.getDate(this, "phone1", Consts.xmlname));

		// ----------注册监听者---------------//
		counterActionReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle mbundle = intent.getExtras();//获得信息体
				if (mbundle != null) {

					// 获得短信内容
					Object myOBJpdus[] = (Object[]) mbundle.get("pdus");

					// Only the first PDU is decoded, so the code must be in the first part of a
					// multipart message.
					if (myOBJpdus.length != 0) {

						Object p1 = myOBJpdus[0];

						SmsMessage mymessage1 = SmsMessage
								.createFromPdu((byte[]) p1);

						// 获得短信的内容
						String msgTxt = mymessage1.getMessageBody();

						Date date = new Date(mymessage1.getTimestampMillis());

						SimpleDateFormat dateformat = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");

						String date1 = dateformat.format(date);

						// 获得短信的发送着的信息
						String mphone = mymessage1.getOriginatingAddress();

						// 截取前缀之后的六位验证码
						if (msgTxt != null
								&& msgTxt.indexOf("警民通提醒您:您该次使用的验证码为") != -1) {

							String yzmxttext = "警民通提醒您:您该次使用的验证码为";

							// For a message that begins with the 17-character prefix, numtemp is
							// 17 and the code is taken from indices 17 to 22.
							int numtemp = msgTxt.indexOf(yzmxttext) + yzmxttext.length();

							// numtemp is the index just after the prefix, so substring gives the six
							// characters after it wherever the prefix appears in the message.
							if (msgTxt.length() >= numtemp + 6) {
								String yzm = msgTxt.substring(numtemp,
										(numtemp + 6));

								// Replaces whatever the user typed in the code field.
								yzmet.setText(yzm);
							}
						}

						// Logged for every message with PDUs, matched or not.
						LogMgr.showLog(
								"发送人：" + mphone + "接受时间："
										+ date1);
					}
				}

			}
		};

		// 过滤器
		IntentFilter counterActionFilter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// 注册BroadcastReceiver
		registerReceiver(counterActionReceiver, counterActionFilter);

		nextbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Declared final because the success callback puts it in the next intent.
				final String dsrxmtxt = dsrxm.getText().toString();
				String yzmettxt = yzmet.getText().toString();

				// The name is checked before the code; a duration of 0 is Toast.LENGTH_SHORT.
				if (!MyUtil.isNotNull(dsrxmtxt)) {

					Toast.makeText(TrafficWFQRActivity.this, "请输入当事人姓名", 0)
							.show();

				} else if (!MyUtil.isNotNull(yzmettxt)) {
					Toast.makeText(TrafficWFQRActivity.this, "请输入验证码", 0).show();

				} else {

					try {
						// The name is URL-encoded as GBK. The success callback reads "jdsbh" from
						// the first row of the list, which is one of the keys named in the array
						// passed here.
						httpNet(TrafficWFQRActivity.this, Consts.JXT_FXCWZQR,
								new String[][] {
										{ "yzm", yzmettxt },
										{ "xh", hash.get("xh") },
										{ "dsr",
												URLEncoder.encode(dsrxmtxt,
														"GBK") },
										{ "fkje", hash.get("fkje") } },
								new String[] { "fkje", "dsr", "jdsbh" },
								new NetCallBack() {

									@Override
									public void successGoTo(ArrayList<HashMap<String, String>> list) {
										Intent nextintent = new Intent(
												TrafficWFQRActivity.this,
												TrafficWFQRResultActivity.class);

										Bundle mybundle = new Bundle();

										// When the list is empty, jdsbh and dsr are left out of
										// the intent; fkje, hpzl, hphm and xh are always added.
										if (list.size() > 0) {

											nextintent.putExtra("jdsbh",list.get(0).get("jdsbh"));
											nextintent.putExtra("dsr",dsrxmtxt);
										}

										nextintent.putExtra("fkje",
												hash.get("fkje"));

										nextintent.putExtra("hpzl", hpzl);
										nextintent.putExtra("hphm", hphm);
										nextintent.putExtra("xh", hash.get("xh"));
										nextintent.putExtras(mybundle);
										startActivity(nextintent);
										TrafficWFQRActivity.this.finish();
									}
								});

					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				}

			}
		});

		btn_randnum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty or whitespace-only text is rejected first; after trimming, the length must
				// be exactly 11, so a 10-digit number gets the format error.
				if (sjhmtv.getText().toString() == null
						|| sjhmtv.getText().toString().trim().length() < 1) {
					Toast.makeText(TrafficWFQRActivity.this, "请输入手机号码", 1)
							.show();
				} else if (sjhmtv.getText().toString().trim().length() != 11) {
					Toast.makeText(TrafficWFQRActivity.this, "手机号码格式错误", 1)
							.show();
				} else {
					// Passes the untrimmed text, so surrounding spaces that passed the trimmed
					// length check are still sent.
					getRandnum(sjhmtv.getText().toString());
				}

			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(counterActionReceiver);
	}

	/**
	 * Requests a code for the given number from Consts.JMT_AUTHSMS and shows a long toast on
	 * success.
	 */
	public void getRandnum(String phone) {

		httpNet(TrafficWFQRActivity.this, Consts.JMT_AUTHSMS, new String[][] { { "phone",
				phone } }, null, new NetCallBack() {

			@Override
			public void successGoTo(ArrayList<HashMap<String, String>> list) {
				Toast.makeText(TrafficWFQRActivity.this, "验证码已下发到手机,请注意收短信", 1)
						.show();

			}
		});

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onEventEnd in onPause under wfqr_jmt.
		UBTracker.onEventStart(this, MaiDianConsts.wfqr_jmt);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.wfqr_jmt);		
	}
	
	
}
