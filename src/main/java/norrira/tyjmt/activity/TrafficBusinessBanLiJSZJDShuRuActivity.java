/*
 * Collects the inputs for one submission (SMS verification code, a photo, a receipt number, a
 * receive method, a vehicle class and, for one receive method, an address and a zip code) and
 * uploads them together. getYzm asks the server to text a code to the saved phone number, and a
 * broadcast receiver registered in onCreate reads incoming SMS and fills the code field. Picture
 * and address-picker results come back through onActivityResult, which scales and stores the photo
 * and keeps its path in fileName. The next button checks the fields in a fixed order, uploads them
 * with the photo, and on success opens the success screen with the tag and the returned ywblh. The
 * receiver is unregistered in onDestroy.
 */
package norrira.tyjmt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.util.RegExpValidator;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class TrafficBusinessBanLiJSZJDShuRuActivity extends FrameActivity {
	private TextView title;
	private Intent intent;
	private LinearLayout lllqfs, llsjrdz, llsjryx;
	private TextView tvjsrzp, tvlqfs, tvimggf, dhhm;
	private EditText etjsrzphzbh, etsqzjcx, yzm, etsjrdz, etsjryx;
	private ImageView iv, ivsjrdz;
	/**
	 * Path returned by MyUtil.picStore for the latest photo. It stays null until a picture result
	 * arrives, and the next button refuses to submit while it is null or empty.
	 */
	private String fileName;
	private Button nextbtn, yzmbtn;
	private Bitmap camera_mediabm;

	/**
	 * Request code for the address picker, matched in onActivityResult. It must differ from 8888
	 * and 8887, which are the picture results handled there.
	 */
	private Integer ADDRESSCHECK = 1234;

	// 短信监控广播
	private BroadcastReceiver counterActionReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessbanlijszjdshuru);
		intent = getIntent();
		// The tag is used to set up the title and is later forwarded unchanged to the success
		// screen.
		String tag = intent.getStringExtra("tag");
		title = (TextView) findViewById(R.id.title);
		nextbtn = (Button) findViewById(R.id.nextbtn);
		MyUtil.jszinit(tag, title);
		tvjsrzp = (TextView) findViewById(R.id.tvjsrzp);
		etjsrzphzbh = (EditText) findViewById(R.id.etjsrzphzbh);
		tvlqfs = (TextView) findViewById(R.id.tvlqfs);
		etsqzjcx = (EditText) findViewById(R.id.etsqzjcx);
		etsjrdz = (EditText) findViewById(R.id.etsjrdz);
		etsjryx = (EditText) findViewById(R.id.etsjryx);
		ivsjrdz = (ImageView) findViewById(R.id.ivsjrdz);
		lllqfs = (LinearLayout) findViewById(R.id.lllqfs);
		llsjrdz = (LinearLayout) findViewById(R.id.llsjrdz);
		llsjryx = (LinearLayout) findViewById(R.id.llsjryx);
		iv = (ImageView) findViewById(R.id.iv);
		tvimggf = (TextView) findViewById(R.id.tvimggf);
		MyUtil.initts(this, tvimggf);
		yzmbtn = (Button) findViewById(R.id.yzmbtn);
		dhhm = (TextView) findViewById(R.id.dhhm);
		yzm = (EditText) findViewById(R.id.yzm);

		// 显示已保存的手机号
		dhhm.setText(MyUtil.getDate(this, "phone1", Consts.xmlname));

		// Only the first PDU is parsed, so if the prefix or the code falls in a later part of a
		// multi-part message, the field is not filled.
		counterActionReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// 短信发送方
				String senderNumber = null;
				// 短信消息文本
				String msgTxt = null;
				// 短信接收时间
				String receiveTime = null;

				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					Object[] pdusObj = (Object[]) bundle.get("pdus");

					if (pdusObj == null || pdusObj.length == 0) {
						return;
					}
					// 只取第一条短信
					Object p = pdusObj[0];

					SmsMessage msg = SmsMessage.createFromPdu((byte[]) p);
					msgTxt = msg.getMessageBody();

					// The formatted time is used only in the log line below.
					Date date = new Date(msg.getTimestampMillis());// 时间
					DateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					receiveTime = format.format(date);

					senderNumber = msg.getOriginatingAddress();
					// The code is the 6 characters right after the prefix, wherever the prefix
					// stands in the message; a message that ends sooner is ignored.
					String wezj = "警民通提醒您:您该次使用的验证码为";
					// 判断验证短信,取前缀后的6位验证码

					if (msgTxt != null && msgTxt.indexOf(wezj) != -1
							&& msgTxt.length() >= msgTxt.indexOf(wezj) + wezj.length() + 6) {

						// Worked example: for a message that is the 17-character prefix followed
						// by "123456", indexOf gives 0, so index is 17 and substring(17, 23)
						// yields "123456". The length check above guarantees these six characters
						// exist.
						int index = msgTxt.indexOf(wezj) + wezj.length();
						String yzmtxt = msgTxt.substring(index, index + 6);
						yzm.setText(yzmtxt);
					}

					LogMgr.showLog("发送人：" + senderNumber
							+ "接受时间：" + receiveTime);

				}
			}
		};

		// Passing BROADCAST_SMS limits delivery to senders that hold that permission. The
		// registration is undone in onDestroy.
		IntentFilter counterActionFilter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(counterActionReceiver, counterActionFilter,
				android.Manifest.permission.BROADCAST_SMS, null);

		yzmbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getYzm();
			}
		});

		tvjsrzp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openDialog("请选择", Consts.pictypeValues);
			}
		});

		tvlqfs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Position 0 shows the address and zip rows and gives the method row a middle
				// background; any other position hides them and rounds the row as the last one.
				// The next button demands address and zip only when the text equals
				// Consts.ydfsValues[0], so what is shown and what is checked stay in step.
				lqfsDialog("领取方式", Consts.ydfsValues, new LqfsCallBack() {

					@Override
					public void successGoTo(int position) {
						tvlqfs.setText(Consts.ydfsValues[position]);
						tvlqfs.setTextColor(getResources().getColor(
								R.color.blue));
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

		nextbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 验证码
				String yzmtxt = yzm.getText().toString();
				// 照片回执编号
				String jsrzphzbh = etjsrzphzbh.getText().toString();
				// 领取方式
				String lqfstxt = tvlqfs.getText().toString();

				// 准驾车型文本
				String etsqzjcxtxt = etsqzjcx.getText().toString();
				// 收件人地址
				String etsjrdztxt = etsjrdz.getText().toString();
				// 收件人邮编
				String etsjryxtxt = etsjryx.getText().toString();

				// 判断非法输入
				if (!MyUtil.isNotNull(yzmtxt)) {
					// The checks run in order and stop at the first failure. The address and zip
					// checks apply only when the chosen method is Consts.ydfsValues[0].
					errorRemind(yzm, "请输入验证码");
					return;
				} else if ("".equals(fileName) || fileName == null) {
					Toast.makeText(TrafficBusinessBanLiJSZJDShuRuActivity.this,
							"请选择驾驶人照片", Toast.LENGTH_SHORT).show();
					return;
				} else if (!MyUtil.isNotNull(jsrzphzbh)) {
					errorRemind(etjsrzphzbh, "请输入照片回执编号");
					return;
				} else if (!MyUtil.isNotNull(lqfstxt)) {
					Toast.makeText(TrafficBusinessBanLiJSZJDShuRuActivity.this,
							"请选择领取方式", Toast.LENGTH_SHORT).show();
					return;
				} else if (!MyUtil.isNotNull(etsqzjcxtxt)) {
					errorRemind(etsqzjcx, "请输入准驾车型");
					return;
				} else if (!MyUtil.isNotNull(etsjrdztxt)
						&& lqfstxt.equals(Consts.ydfsValues[0])) {
					errorRemind(etsjrdz, "请输入收件人地址");
					return;
				} else if (!MyUtil.isNotNull(etsjryxtxt)
						&& lqfstxt.equals(Consts.ydfsValues[0])) {
					errorRemind(etsjryx, "请输入收件人邮编");
					return;
				} else if (!RegExpValidator.IsPostalcode(etsjryxtxt)
						&& lqfstxt.equals(Consts.ydfsValues[0])) {
					errorRemind(etsjryx, "邮编格式错误");
					return;
				} else if (!MyUtil.isNumeric(etsjryxtxt)
						&& lqfstxt.equals(Consts.ydfsValues[0])) {
					errorRemind(etsjryx, "邮编只能是数字");
					return;
				} else {

					// The tracking event is recorded before the upload starts, whether or not the
					// upload succeeds.
					UBTracker.onEvent(TrafficBusinessBanLiJSZJDShuRuActivity.this, MaiDianConsts.jdcxtj_jmt);

					// The displayed method text is converted by MyUtil.lqfsTran into the value
					// that is sent.
					String lqfs = MyUtil.lqfsTran(lqfstxt);

					try {
						// Only the address is URL-encoded as GBK; the other fields are sent as
						// typed. If that encoding throws, nothing is uploaded and only a stack
						// trace is printed.
						httpNetUpLoad(TrafficBusinessBanLiJSZJDShuRuActivity.this,
								Consts.JXT_ZYJD, new String[][] {
										{ "smscode", yzmtxt },
										{ "jsrzphzbh", jsrzphzbh },
										{ "sqzjcx", etsqzjcxtxt },
										{ "lqfs", lqfs },
										{ "address",
												URLEncoder.encode(etsjrdztxt,
														"GBK") },
										{ "zip", etsjryxtxt } }, new File[] { new File(
										fileName) }, new String[] { "ywblh" },
								new NetCallBack() {

									@Override
									public void successGoTo(
											ArrayList<HashMap<String, String>> datelist) {
										Intent intent = new Intent(
												TrafficBusinessBanLiJSZJDShuRuActivity.this,
												TrafficBusinessBanLiSuccessActivity.class);
										intent.putExtra("tag", tag);
										// The result list may be empty, in which case the success
										// screen gets no ywblh extra.
										if (datelist.size() > 0) {
											intent.putExtra("ywblh", datelist
													.get(0).get("ywblh"));
										}
										startActivity(intent);
										// Finishing removes the filled form, so Back does not
										// return to it.
										finish();
									}
								});
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		});

		ivsjrdz.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						TrafficBusinessBanLiJSZJDShuRuActivity.this,
						MyAddressCheckActivity.class);
				startActivityForResult(intent, ADDRESSCHECK);
			}
		});

	}

	/**
	 * Sends the same saved phone1 value that dhhm shows. Success only shows a toast, because the
	 * code itself arrives by SMS and is picked up by the receiver.
	 */
	private void getYzm() {

		httpNet(this, Consts.JMT_AUTHSMS,
				new String[][] { { "phone",
						MyUtil.getDate(this, "phone1", Consts.xmlname) } },
				null, new NetCallBack() {

					@Override
					public void successGoTo(
							ArrayList<HashMap<String, String>> listdata) {
						Toast.makeText(TrafficBusinessBanLiJSZJDShuRuActivity.this, "验证码已下发到手机,请注意收短信",
								Toast.LENGTH_LONG).show();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 拍照返回
		if (requestCode == 8888) {

			if (data != null) {
				// The bitmap is read from the "data" extra of the result.
				camera_mediabm = (Bitmap) data.getExtras().get("data");
				if (camera_mediabm != null) {
					// The bitmap is scaled with a 400.0 limit before it is shown and stored. Both
					// picture branches do the same, so fileName always points to the last shown
					// image.
					camera_mediabm = MyUtil.imageZoom(camera_mediabm, 400.0);
					iv.setImageBitmap(camera_mediabm);
					fileName = MyUtil.picStore(camera_mediabm);
				}
			}
		// 相册选图返回
		} else if (requestCode == 8887) {

			if (data != null) {
				Uri selectedImageUri = data.getData();
				if (selectedImageUri != null) {
					try {
						// Any failure while opening or decoding the stream is caught and printed.
						camera_mediabm = BitmapFactory
								.decodeStream(getContentResolver()
										.openInputStream(selectedImageUri));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (camera_mediabm != null) {
					camera_mediabm = MyUtil.imageZoom(camera_mediabm, 400.0);
					iv.setImageBitmap(camera_mediabm);
					fileName = MyUtil.picStore(camera_mediabm);
				}
			}
		} else if (requestCode == ADDRESSCHECK) {
			// Results are taken only on RESULT_OK with data. The "dz" and "yb" entries fill the
			// address and zip fields.
			if (resultCode == RESULT_OK && data != null) {
				HashMap<String, String> map = (HashMap<String, String>) data
						.getSerializableExtra("hashmap");
				etsjrdz.setText(map.get("dz"));
				etsjryx.setText(map.get("yb"));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消监听广播
		unregisterReceiver(counterActionReceiver);
	}
}
