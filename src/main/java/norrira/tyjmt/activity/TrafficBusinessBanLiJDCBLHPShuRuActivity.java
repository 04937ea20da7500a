/*
 * Collects a vehicle plate replacement request and submits it to the server. Four pickers
 * (handling reason, plate type, sealing branch office, pickup method) fill text views through
 * lqfsDialog, and free text goes into the plate number, address and postal code fields. A
 * verification code is requested for the stored phone number, and a receiver registered in
 * onCreate and unregistered in onDestroy copies it from the incoming SMS into the code field. The
 * next button runs a chain of checks, sends the form through httpNet, and on success opens the
 * success page with the tag and the returned ywblh. The address picker returns through
 * onActivityResult under the ADDRESSCHECK request code.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.consts.TraDictionConsts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.util.RegExpValidator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/****
 *
 *业务办理_机动车号牌补领_输入页面
 *
 */
public class TrafficBusinessBanLiJDCBLHPShuRuActivity extends FrameActivity {

	private TextView title;
	private Intent intent;
	private Button nextbtn;

	private TextView tvblyy;
	private TextView tvhplx;
	private EditText ethphm;
	private TextView tvgffsmc;
	private TextView tvlqfs;
	private EditText etsjdz;
	private EditText etsjyb;

	private LinearLayout lllqfs;
	private LinearLayout llsjrdz;
	private LinearLayout llsjryx;
	private ImageView ivsjrdz;// 收件人地址查询按钮
	/**
	 * Request code for the address picker; onActivityResult only handles results that come back
	 * with this same value.
	 */
	private Integer ADDRESSCHECK = 1234;

	private TextView dhhm;
	private Button yzmbtn;
	private EditText yzm;
	private BroadcastReceiver counterActionReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features have to be requested before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessbanlijdcblhpshuru);
		intent = getIntent();
		String tag = intent.getStringExtra("tag");

		title = (TextView) findViewById(R.id.title);
		nextbtn = (Button) findViewById(R.id.nextbtn);

		MyUtil.jdcinit(tag, title);
		
		tvblyy = (TextView) findViewById(R.id.tvblyy);
		tvhplx = (TextView) findViewById(R.id.tvhplx);
		ethphm = (EditText) findViewById(R.id.ethphm);
		tvgffsmc = (TextView) findViewById(R.id.tvgffsmc);
		tvlqfs = (TextView) findViewById(R.id.tvlqfs);
		etsjdz = (EditText) findViewById(R.id.etsjdz);
		etsjyb = (EditText) findViewById(R.id.etsjyb);
		lllqfs = (LinearLayout) findViewById(R.id.lllqfs);
		llsjrdz = (LinearLayout) findViewById(R.id.llsjrdz);
		llsjryx = (LinearLayout) findViewById(R.id.llsjryx);
		ivsjrdz = (ImageView) findViewById(R.id.ivsjrdz);

		dhhm = (TextView) findViewById(R.id.dhhm);
		yzmbtn = (Button) findViewById(R.id.yzmbtn);
		yzm = (EditText) findViewById(R.id.yzm);

		// Reads the same stored "phone1" value that getYzm sends, so the number shown is the one
		// the code is sent to.
		dhhm.setText(MyUtil.getDate(this, "phone1", Consts.xmlname));

		tvblyy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				lqfsDialog("请选择", Consts.blyyValues, new LqfsCallBack() {

					@Override
					public void successGoTo(int position) {
						tvblyy.setText(Consts.blyyValues[position]);
						tvblyy.setTextColor(getResources().getColor(R.color.blue));
					}

				});
			}
		});

		tvhplx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The names come from the values of the gethpzlName map in its iteration order. On
				// submit, the chosen name is turned back into a code with gethpzlKey().get, so
				// each displayed name must be a key there or a null code is sent.
				String[] hpzl = TraDictionConsts.gethpzlName().values()
						.toArray(new String[TraDictionConsts.gethpzlName().size()]);
				lqfsDialog("请选择", hpzl, new LqfsCallBack() {

					@Override
					public void successGoTo(int position) {
						tvhplx.setText(hpzl[position]);
						tvhplx.setTextColor(getResources().getColor(R.color.blue));
					}

				});
			}
		});

		tvgffsmc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				lqfsDialog("请选择", Consts.gffsmcValues, new LqfsCallBack() {

					@Override
					public void successGoTo(int position) {
						tvgffsmc.setText(Consts.gffsmcValues[position]);
						tvgffsmc.setTextColor(getResources().getColor(R.color.blue));
					}

				});
			}
		});

		tvlqfs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				lqfsDialog("领取方式", Consts.ydfsValues, new LqfsCallBack() {

					@Override
					public void successGoTo(int position) {
						tvlqfs.setText(Consts.ydfsValues[position]);
						tvlqfs.setTextColor(getResources().getColor(R.color.blue));
						// Option 0 of ydfsValues is the only choice that shows the address and
						// postal code rows. It is also the only choice for which the submit checks
						// require them. The background swap keeps the pickup row styled as middle
						// or bottom of the rounded group.
						if (position == 0) {

							lllqfs.setBackgroundResource(R.drawable.background_view_rounded_middle);
							llsjrdz.setVisibility(View.VISIBLE);
							llsjryx.setVisibility(View.VISIBLE);

						} else {

							lllqfs.setBackgroundResource(R.drawable.background_view_rounded_bottom);
							llsjrdz.setVisibility(View.GONE);
							llsjryx.setVisibility(View.GONE);
						}

					}

				});
			}
		});
		

		ivsjrdz.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TrafficBusinessBanLiJDCBLHPShuRuActivity.this, MyAddressCheckActivity.class);
				startActivityForResult(intent, ADDRESSCHECK);
			}
		});

		// 获取短信服务
		counterActionReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					// Only the first PDU is parsed, so if a message arrives split over several
					// PDUs, any text after the first part is never seen.
					Object[] pdusObj = (Object[]) bundle.get("pdus");
					if (pdusObj != null && pdusObj.length != 0) {
						Object p = pdusObj[0];
						byte[] pdu = (byte[]) p;
						SmsMessage msg = SmsMessage.createFromPdu(pdu);
						String msgTxt = msg.getMessageBody();// 短信内容
						Date date = new Date(msg.getTimestampMillis());
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String receiveTime = format.format(date);// 接受时间
						String senderNumber = msg.getOriginatingAddress();// 发送人
						if (msgTxt != null && msgTxt.indexOf("警民通提醒您:您该次使用的验证码为") != -1) {
							// The code is the six characters right after the fixed prefix.
							// Messages with fewer characters after it are ignored.
							int index = msgTxt.indexOf("警民通提醒您:您该次使用的验证码为") + "警民通提醒您:您该次使用的验证码为".length();
							// For example, with the prefix ending at index 20, a body of length 26
							// gives characters 20 to 25, while a body of length 25 is skipped and
							// the field stays unchanged.
							if (msgTxt.length() >= index + 6) {
								String yzmtxt = msgTxt.substring(index, index + 6);// 验证码内容
								yzm.setText(yzmtxt);
							}
						}
						LogMgr.showLog("发送人：" + senderNumber + "接受时间：" + receiveTime);
					}
				}
			}
		};
		IntentFilter counterActionFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// Passing BROADCAST_SMS as the broadcaster permission means only senders holding that
		// permission can deliver to this receiver.
		registerReceiver(counterActionReceiver, counterActionFilter, "android.permission.BROADCAST_SMS", null);

		// 获取验证码
		yzmbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getYzm();
			}
		});

		nextbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String yzmtxt = yzm.getText().toString();
				String tvblyytxt = tvblyy.getText().toString();// 办理原因
				String tvhplxtxt = tvhplx.getText().toString();
				String ethphmtxt = ethphm.getText().toString();
				String tvgffsmctxt = tvgffsmc.getText().toString();
				String tvlqfstxt = tvlqfs.getText().toString();// 领取方式
				String etsjdztxt = etsjdz.getText().toString();
				String etsjybtxt = etsjyb.getText().toString();

				// Checks run in order and stop at the first failure, so only one message is shown
				// per tap. The address and postal code checks apply only when the pickup method
				// equals ydfsValues[0]. With other methods those fields may be empty and are still
				// sent. A postal code must pass the format check before the numeric check is
				// reached.
				if (!MyUtil.isNotNull(yzmtxt)) {
					errorRemind(yzm, "请输入验证码");
				} else if (!MyUtil.isNotNull(tvblyytxt)) {
					Toast.makeText(TrafficBusinessBanLiJDCBLHPShuRuActivity.this, "请选择办理原因", Toast.LENGTH_SHORT).show();
				} else if (!MyUtil.isNotNull(tvhplxtxt)) {
					Toast.makeText(TrafficBusinessBanLiJDCBLHPShuRuActivity.this, "请选择号牌类型", Toast.LENGTH_SHORT).show();
				} else if (!MyUtil.isNotNull(ethphmtxt)) {
					errorRemind(ethphm, "请输入号牌号码");
				} else if (!MyUtil.isNotNull(tvgffsmctxt)) {
					Toast.makeText(TrafficBusinessBanLiJDCBLHPShuRuActivity.this, "请选择固封分所名称", Toast.LENGTH_SHORT).show();
				} else if (!MyUtil.isNotNull(tvlqfstxt)) {
					Toast.makeText(TrafficBusinessBanLiJDCBLHPShuRuActivity.this, "请选择领取方式", Toast.LENGTH_SHORT).show();
				} else if (!MyUtil.isNotNull(etsjdztxt) && tvlqfstxt.equals(Consts.ydfsValues[0])) {
					errorRemind(etsjdz, "请输入收件人地址");
				} else if (!MyUtil.isNotNull(etsjybtxt) && tvlqfstxt.equals(Consts.ydfsValues[0])) {
					errorRemind(etsjyb, "请输入收件人邮编");
				} else if (!RegExpValidator.IsPostalcode(etsjybtxt) && tvlqfstxt.equals(Consts.ydfsValues[0])) {
					errorRemind(etsjyb, "邮编格式错误");
				} else if (!MyUtil.isNumeric(etsjybtxt) && tvlqfstxt.equals(Consts.ydfsValues[0])) {
					errorRemind(etsjyb, "邮编只能是数字");
				} else {

					// The tracking event fires once all checks pass, before the request is sent,
					// so it counts attempts whether or not the server accepts them.
					UBTracker.onEvent(TrafficBusinessBanLiJDCBLHPShuRuActivity.this, MaiDianConsts.blhptj_jmt);
					// Converts the displayed pickup text into the value the server expects for
					// lqfs.
					String lqfs = MyUtil.lqfsTran(tvlqfstxt);

					try {
						// Only the free Chinese text fields are URL-encoded as GBK. The code,
						// plate number, plate type code, lqfs and postal code go as they are. The
						// single result field asked for is ywblh.
						httpNet(TrafficBusinessBanLiJDCBLHPShuRuActivity.this, Consts.JXT_BLJDCHP,
								new String[][] { { "smscode", yzmtxt }, { "blyy", URLEncoder.encode(tvblyytxt, "GBK") },
										{ "gffsmc", URLEncoder.encode(tvgffsmctxt, "GBK") },
										{ "platenumtype", (String) TraDictionConsts.gethpzlKey().get(tvhplxtxt) },
										{ "platenum", ethphmtxt }, { "lqfs", lqfs },
										{ "address", URLEncoder.encode(etsjdztxt, "GBK") }, { "zip", etsjybtxt } },
								new String[] { "ywblh" }, new NetCallBack() {

									@Override
									public void successGoTo(ArrayList<HashMap<String, String>> rt) {
										Intent intent = new Intent(TrafficBusinessBanLiJDCBLHPShuRuActivity.this,
												TrafficBusinessBanLiSuccessActivity.class);
										intent.putExtra("tag", tag);
										// An empty result still opens the success page, just
										// without a ywblh extra.
										if (rt.size() > 0) {
											intent.putExtra("ywblh", rt.get(0).get("ywblh"));
										}
										startActivity(intent);
									}

								});
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the single registerReceiver call in onCreate. Without it the receiver would
		// outlive the activity and keep writing into a destroyed view.
		unregisterReceiver(counterActionReceiver);
	}

	private void getYzm() {
		// No result fields are requested, so success only shows a toast. The code itself is meant
		// to arrive by SMS and be picked up by the receiver.
		httpNet(this, Consts.JMT_AUTHSMS, new String[][] { { "phone", MyUtil.getDate(this, "phone1", Consts.xmlname) } }, null,
				new NetCallBack() {

					@Override
					public void successGoTo(ArrayList<HashMap<String, String>> rt) {
						Toast.makeText(TrafficBusinessBanLiJDCBLHPShuRuActivity.this, "验证码已下发到手机,请注意收短信", Toast.LENGTH_LONG)
								.show();
					}

				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ADDRESSCHECK) {
			// A cancelled picker or a missing intent leaves the address and postal code fields
			// untouched. Otherwise the "dz" and "yb" entries overwrite both fields.
			if (resultCode == Activity.RESULT_OK && data != null) {
				HashMap<String, String> hashMap = (HashMap<String, String>) data.getSerializableExtra("hashmap");
				etsjdz.setText(hashMap.get("dz"));
				etsjyb.setText(hashMap.get("yb"));

			}

		}
	}
}
