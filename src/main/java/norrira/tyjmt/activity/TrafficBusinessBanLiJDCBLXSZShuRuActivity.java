/*
 * Collects the form for replacing a motor-vehicle licence and submits it with one photo. The user
 * picks a reason, plate type and pickup method from dialogs, types the plate number, postcode and
 * address, and attaches a picture. An address can also be filled in from the address-picker
 * screen. A registered SMS receiver fills in the verification code from an incoming message. On
 * "next", the fields are checked in a fixed order and passed to httpNetUpLoad; on success the next
 * screen opens with the returned "ywblh".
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 机动车补领行驶证-输入
 * 
 */
public class TrafficBusinessBanLiJDCBLXSZShuRuActivity extends FrameActivity {

	private Button yzmbtn,nextbtn;
	private TextView title,dhhm;
	private Intent intent;
	private EditText ethphm, yzm, etsjdz, etsjyb;
	private LinearLayout lllqfs, llsjrdz, llsjryx;
	private ImageView ivsjrdz, iv;
	private TextView tvblyy, tvhplx, tvlqfs, tvjsrzp, tvimggf;
	/**
	 * Latest picture, reused by both image branches of onActivityResult; it is set before its
	 * stored file path is written to fileName.
	 */
	private Bitmap camera_mediabm;
	/**
	 * Created and registered in onCreate and unregistered in onDestroy, so it lives exactly as
	 * long as this activity.
	 */
	private BroadcastReceiver counterActionReceiver;
	/**
	 * Path of the stored picture; empty until onActivityResult stores one, and the submit handler
	 * refuses to continue while it is null or empty.
	 */
	private String fileName;
	/**
	 * Request code for MyAddressCheckActivity, matched in onActivityResult to copy back address
	 * and postcode.
	 */
	private Integer ADDRESSCHECK = 1234;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window features are requested before setContentView, because Android rejects
		// feature requests after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessbanlijdcblxszshuru);
		intent = getIntent();
		// Final because the submit callback captures it, and it is passed on unchanged to the
		// success screen.
		final String tag = intent.getStringExtra("tag");

		title = (TextView) findViewById(R.id.title);
		nextbtn = (Button) findViewById(R.id.nextbtn);

		MyUtil.jdcinit(tag, title);

		tvblyy = (TextView) findViewById(R.id.tvblyy);
		tvhplx = (TextView) findViewById(R.id.tvhplx);
		ethphm = (EditText) findViewById(R.id.ethphm);
		tvlqfs = (TextView) findViewById(R.id.tvlqfs);
		etsjdz = (EditText) findViewById(R.id.etsjdz);
		etsjyb = (EditText) findViewById(R.id.etsjyb);
		lllqfs = (LinearLayout) findViewById(R.id.lllqfs);
		llsjrdz = (LinearLayout) findViewById(R.id.llsjrdz);
		llsjryx = (LinearLayout) findViewById(R.id.llsjryx);

		ivsjrdz = (ImageView) findViewById(R.id.ivsjrdz);
		iv = (ImageView) findViewById(R.id.iv);
		tvjsrzp = (TextView) findViewById(R.id.tvjsrzp);
		tvimggf = (TextView) findViewById(R.id.tvimggf);

		MyUtil.initxszts(this, tvimggf);

		yzm = (EditText) findViewById(R.id.yzm);
		yzmbtn = (Button) findViewById(R.id.yzmbtn);
		dhhm = (TextView)findViewById(R.id.dhhm);
		dhhm.setText(MyUtil.getDate(this, "phone1",Consts.xmlname));

		tvblyy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// The chosen position indexes Consts.blyyValues, so the text shown is exactly one
				// of those values.
				lqfsDialog("请选择", Consts.blyyValues, new LqfsCallBack() {
					
					@Override
					public void successGoTo(int position)
					{
						tvblyy.setText(Consts.blyyValues[position]);
						tvblyy.setTextColor(getResources().getColor(
		                        R.color.blue));
					}
				});
			}
		});

		// 号牌类型dialog
		tvhplx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// Dialog labels are the values of the plate-type name map; on submit the chosen
				// label is turned back into a code through gethpzlKey, so the two maps must agree.
				final String[] hpzl =TraDictionConsts.gethpzlName().values().toArray(new String[TraDictionConsts.gethpzlName().size()]);
				
				lqfsDialog("请选择", hpzl, new LqfsCallBack() {
					

					@Override
					public void successGoTo(int position) {
						tvhplx.setText(hpzl[position]);
						tvhplx.setTextColor(getResources().getColor(
								R.color.blue));
					}
				});
			}
		});

		tvlqfs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lqfsDialog("领取方式", Consts.ydfsValues, new LqfsCallBack() {
					
					@Override
					public void successGoTo(int position) {
						tvlqfs.setText(Consts.ydfsValues[position]);
						tvlqfs.setTextColor(getResources().getColor(
								R.color.blue));

						if (position == 0) {// 快递至本人
							lllqfs.setBackgroundResource(R.drawable.background_view_rounded_top);
							llsjrdz.setVisibility(View.VISIBLE);
							llsjryx.setVisibility(View.VISIBLE);
						} else {
							// Any other pickup method hides the address and postcode rows; the
							// address checks on submit also apply only to Consts.ydfsValues[0].
							lllqfs.setBackgroundResource(R.drawable.background_view_rounded_single);
							llsjrdz.setVisibility(View.GONE);
							llsjryx.setVisibility(View.GONE);
						}
					}
				});
			}
		});
		// 收件人地址选择
		ivsjrdz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 选择地址
				Intent intent = new Intent(
						TrafficBusinessBanLiJDCBLXSZShuRuActivity.this,
						MyAddressCheckActivity.class);
				// The result arrives in onActivityResult under ADDRESSCHECK.
				startActivityForResult(intent, ADDRESSCHECK);
			}
		});
		// 拍照或选择材料
		tvjsrzp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openDialog("请选择", Consts.pictypeValues);
			}
		});
		// 创建BroadcastReceiver
		counterActionReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// 原始的短信数据是包含在intent的extras字段里，是一个Object数组，每个Object都是一个SMS
				Bundle bundle = intent.getExtras();
				Object[] pdusObj;
				SmsMessage sms;
				if (null != bundle) {
					pdusObj = (Object[]) bundle.get("pdus");
					// A broadcast with an empty PDU array carries no message, so nothing is read.
					if (pdusObj.length == 0) {
						return;
					}
					// 用第一个PDU构建短信对象
					sms = SmsMessage.createFromPdu((byte[]) pdusObj[0]);
					// 获取收到的短信内容
					String msgTxt = sms.getMessageBody();
					// 获取短信的接受时间
					Date date = new Date(sms.getTimestampMillis());
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String receiveTime = format.format(date);
					// 获取发送人的号码
					String senderNumber = sms.getOriginatingAddress();

					// Only messages containing this fixed prefix are treated as carrying a code;
					// other SMS leave the field alone.
					if (msgTxt != null
							&& msgTxt
									.indexOf("警民通提醒您:您该次使用的验证码为") != -1) {
						// index points just past the prefix: if the prefix starts at 5 and is L
						// characters long, the code starts at 5 + L.
						int index = msgTxt.indexOf("警民通提醒您:您该次使用的验证码为") + "警民通提醒您:您该次使用的验证码为".length();
						// Needs six characters after the prefix; for a body of length 5 + L + 4
						// the check fails and the field is left unchanged.
						if (index + 6 <= msgTxt.length()) {
							// Takes the six characters right after the prefix.
							String yzmtxt = msgTxt.substring(index, index + 6);
							yzm.setText(yzmtxt);
						}
					}
					// 短信内容可能含验证码，不写入日志
					LogMgr.showLog("发送人：" + senderNumber
							+ "接受时间：" + receiveTime);
				}
			}
		};

		IntentFilter counterActionFilter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// Registered in onCreate so codes can arrive while the form is open; onDestroy removes it.
		registerReceiver(counterActionReceiver, counterActionFilter);

		// 获取验证码
		yzmbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getYzm();
			}
		});

		// 下一步
		nextbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String yzmtxt = yzm.getText().toString();
				String tvblyytxt = tvblyy.getText().toString();
				String tvhplxtxt = tvhplx.getText().toString();
				String ethphmtxt = ethphm.getText().toString();
				String tvlqfstxt = tvlqfs.getText().toString();
				String etsjdztxt = etsjdz.getText().toString();
				String etsjybtxt = etsjyb.getText().toString();

				// The checks run in order and stop at the first failure. For example, a filled
				// code and reason with no plate type shows only "请选择号牌类型", and nothing is sent.
				if (!MyUtil.isNotNull(yzmtxt)) {
					errorRemind(yzm, "请输入验证码");
					return;
				}

				if (!MyUtil.isNotNull(tvblyytxt)) {
					Toast.makeText(TrafficBusinessBanLiJDCBLXSZShuRuActivity.this, "请选择办理原因",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (!MyUtil.isNotNull(tvhplxtxt)) {
					Toast.makeText(TrafficBusinessBanLiJDCBLXSZShuRuActivity.this, "请选择号牌类型",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (!MyUtil.isNotNull(ethphmtxt)) {
					errorRemind(ethphm, "请输入号牌号码");
					return;
				}
	
				// fileName is set only after a picture has been returned and stored, so this
				// blocks submitting without a photo.
				if(fileName == null||"".equals(fileName)){
					Toast.makeText(TrafficBusinessBanLiJDCBLXSZShuRuActivity.this, "请选择机动车照片",
							Toast.LENGTH_SHORT).show();
					return;
				}
				
				if (!MyUtil.isNotNull(tvlqfstxt)) {
					Toast.makeText(TrafficBusinessBanLiJDCBLXSZShuRuActivity.this, "请选择领取方式",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// 领取方式为快递至持证人时验证以下信息
				if (!MyUtil.isNotNull(etsjdztxt)
						&& tvlqfstxt.equals(Consts.ydfsValues[0])) {
					errorRemind(etsjdz, "请输入收件人地址");
					return;
				}

				if (!MyUtil.isNotNull(etsjybtxt)
						&& tvlqfstxt.equals(Consts.ydfsValues[0])) {
					errorRemind(etsjyb, "请输入收件人邮编");
					return;
				}

				// Each postcode check runs only for pickup option 0. A postcode that is not empty
				// must pass both the regular-expression check and the numeric check.
				if (!RegExpValidator.IsPostalcode(etsjybtxt)
						&& tvlqfstxt.equals(Consts.ydfsValues[0])) {
					errorRemind(etsjyb, "邮编格式错误");
					return;
				}

				if (!MyUtil.isNumeric(etsjybtxt)
						&& tvlqfstxt.equals(Consts.ydfsValues[0])) {
					errorRemind(etsjyb, "邮编只能是数字");
					return;
				}

				// The tracking event fires only after all checks pass, just before the upload.
				UBTracker.onEvent(TrafficBusinessBanLiJDCBLXSZShuRuActivity.this,MaiDianConsts.blxsztj_jmt);
				
				String lqfs = MyUtil.lqfsTran(tvlqfstxt);
				
				try {
					// The reason and address are URL-encoded as GBK. The plate type is sent as the
					// code mapped from its label, and the address is sent even when the pickup
					// method does not use it.
					httpNetUpLoad(
							TrafficBusinessBanLiJDCBLXSZShuRuActivity.this,
							Consts.JXT_BLJDCXSZ,
							new String[][] {
									{ "smscode", yzmtxt },
									{ "blyy", URLEncoder.encode(tvblyytxt, "GBK") },
									{ "platenumtype",
											(String) TraDictionConsts.gethpzlKey().get(tvhplxtxt) },
									{ "platenum", ethphmtxt },
									{ "lqfs", lqfs },
									{ "address", URLEncoder.encode(etsjdztxt, "GBK") },
									{ "zip", etsjybtxt } },
							new File[] { new File(fileName) },
							new String[] { "ywblh" }, new NetCallBack() {

						@Override
						public void successGoTo(
								ArrayList<HashMap<String, String>> data) {
							Intent intent = new Intent(
									TrafficBusinessBanLiJDCBLXSZShuRuActivity.this,
									TrafficBusinessBanLiSuccessActivity.class);
							intent.putExtra("tag", tag);
							// An empty result still opens the success screen, just without
							// "ywblh".
							if (data.size() > 0) {
								intent.putExtra("ywblh",
										data.get(0).get("ywblh"));
							}
							startActivity(intent);
						}
					});

				} catch (UnsupportedEncodingException e) {
					// If encoding fails, nothing is uploaded and the user sees no message.
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Requests a verification SMS for the same stored "phone1" value shown in dhhm; the code that
	 * comes back is caught by the SMS receiver.
	 */
	private void getYzm() {
		httpNet(TrafficBusinessBanLiJDCBLXSZShuRuActivity.this,
				Consts.JMT_AUTHSMS, new String[][] { { "phone", MyUtil
						.getDate(TrafficBusinessBanLiJDCBLXSZShuRuActivity.this,"phone1",Consts.xmlname) } }, null,
				new NetCallBack() {
					@Override
					public void successGoTo(
							ArrayList<HashMap<String, String>> data) {
						Toast.makeText(TrafficBusinessBanLiJDCBLXSZShuRuActivity.this,
								"验证码已下发到手机,请注意收短信", Toast.LENGTH_LONG).show();
					}
				});
	}

	// 处理拍照、相册选择及地址选择的返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This branch expects a Bitmap in the "data" extra of the returned intent.
		if (requestCode == 8888) {
			if (data != null) {
				camera_mediabm = (Bitmap) data.getExtras().get("data");
				if (camera_mediabm != null) {
					// The picture is scaled with imageZoom and a limit of 400.0, shown, then
					// stored; picStore's result becomes the path that is uploaded.
					camera_mediabm = MyUtil.imageZoom(camera_mediabm, 400.0);
					iv.setImageBitmap(camera_mediabm);
					fileName = MyUtil.picStore(camera_mediabm);
				}
			}
		} else if (requestCode == 8887) {
			if (data != null) {

				// This branch decodes the picture from the content URI that is returned; a missing
				// file is only logged.
				Uri selectedImageUri = data.getData();
				if (selectedImageUri != null) {
					try {
						camera_mediabm = BitmapFactory
								.decodeStream(getContentResolver()
										.openInputStream(selectedImageUri));
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					}
				}

				if (camera_mediabm != null) {
					camera_mediabm = MyUtil.imageZoom(camera_mediabm, 400.0);
					iv.setImageBitmap(camera_mediabm);
					fileName = MyUtil.picStore(camera_mediabm);
				}
			}
		} else if (requestCode == ADDRESSCHECK) {
			// The address is taken only when the picker returns RESULT_OK; a cancel leaves the
			// fields as they were.
			if (resultCode == RESULT_OK) {
				if (data != null) {
					@SuppressWarnings("unchecked")
					HashMap<String, String> hashmap = (HashMap<String, String>) data
							.getSerializableExtra("hashmap");
					// The "dz" and "yb" keys of the returned map fill the address and postcode
					// fields.
					etsjdz.setText(hashmap.get("dz"));
					etsjyb.setText(hashmap.get("yb"));
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Matches the registerReceiver call in onCreate.
		super.onDestroy();
		// 取消注册短信接收器
		unregisterReceiver(counterActionReceiver);
	}
}
