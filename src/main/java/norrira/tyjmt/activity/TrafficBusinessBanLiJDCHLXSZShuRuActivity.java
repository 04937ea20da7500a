/*
 * Collects a form for a vehicle-document request: a verification code, a reason, a plate type and
 * number, one photo, a pickup method and, for the first pickup option, a postal address and zip.
 * Choice fields open list dialogs through lqfsDialog, and the photo arrives through
 * onActivityResult, which stores it and sets fileName. An SMS receiver is registered in onCreate
 * to fill the code field automatically, and it is unregistered in onDestroy. The next button
 * checks each field in a fixed order and then uploads the text fields plus the stored photo with
 * httpNetUpLoad. On success it opens the success screen with the returned ywblh.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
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

public class TrafficBusinessBanLiJDCHLXSZShuRuActivity extends FrameActivity {

	private Intent intent;
	private TextView title;
	private Button nextbtn;
	private EditText yzm, ethphm, etsjdz, etsjyb;
	private TextView tvblyy, tvhplx, tvlqfs, dhhm, tvjsrzp, tvimggf;
	private Button yzmbtn;
	private ImageView iv, ivsjrdz;
	/**
	 * Request code for the address picker; onActivityResult matches it to copy the chosen address
	 * and zip into the form.
	 */
	private Integer ADDRESSCHECK = 1234;
	private LinearLayout llsjrdz, llsjryx, lllqfs;
	private Bitmap camera_mediabm;
	/**
	 * Path of the stored photo, set only in onActivityResult; it stays null until a picture is
	 * taken or picked, which the next button checks before uploading.
	 */
	private String fileName;
	private BroadcastReceiver counterActionReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessbanlijdchlxszshuru);
		intent = getIntent();
		final String tag = intent.getStringExtra("tag");
		title = (TextView) findViewById(R.id.title);
		nextbtn = (Button) findViewById(R.id.nextbtn);
		MyUtil.jdcinit(tag,title);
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
		dhhm = (TextView) findViewById(R.id.dhhm);
		yzmbtn = (Button) findViewById(R.id.yzmbtn);
		yzm = (EditText) findViewById(R.id.yzm);
		// Shows the same stored phone value that getYzm sends when it asks for a code, so the user
		// sees where the SMS will go.
		dhhm.setText(MyUtil.getDate(this, "phone1", Consts.xmlname));

		tvblyy.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				lqfsDialog("请选择", Consts.blyyValues, new LqfsCallBack() {
					public void successGoTo(int i) {
						tvblyy.setText(Consts.blyyValues[i]);
						tvblyy.setTextColor(getResources().getColor(R.color.blue));
					}
				});
			}
		});
		tvhplx.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// The dialog lists the display names from the plate-type map; on submit the chosen
				// name is turned back into its key with gethpzlKey().get(label).
				final String[] hpzl = (String[]) TraDictionConsts.gethpzlName().values().toArray(new String[TraDictionConsts.gethpzlName().size()]);
				lqfsDialog("请选择", hpzl, new LqfsCallBack() {
					public void successGoTo(int i) {
						tvhplx.setText(hpzl[i]);
						tvhplx.setTextColor(getResources().getColor(R.color.blue));
					}
				});
			}
		});
		tvlqfs.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				lqfsDialog("领取方式", Consts.ydfsValues, new LqfsCallBack() {
					public void successGoTo(int i) {
						tvlqfs.setText(Consts.ydfsValues[i]);
						tvlqfs.setTextColor(getResources().getColor(R.color.blue));
						// Index 0 is the pickup option that needs postal details, so only it shows
						// the address and zip rows; the submit checks test the same ydfsValues[0]
						// text.
						if (i == 0) {
							lllqfs.setBackgroundResource(R.drawable.background_view_rounded_top);
							llsjrdz.setVisibility(View.VISIBLE);
							llsjryx.setVisibility(View.VISIBLE);
						} else {
							lllqfs.setBackgroundResource(R.drawable.background_view_rounded_single);
							llsjrdz.setVisibility(View.GONE);
							llsjryx.setVisibility(View.GONE);
						}
					}
				});
			}
		});
		ivsjrdz.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(TrafficBusinessBanLiJDCHLXSZShuRuActivity.this, MyAddressCheckActivity.class);
				startActivityForResult(intent, ADDRESSCHECK);
			}
		});
		tvjsrzp.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				openDialog("请选择", Consts.pictypeValues);
			}
		});
		// 添加短信广播
		counterActionReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					Object[] pdusObj = (Object[]) bundle.get("pdus");
					if (pdusObj.length != 0) {
						Object p = pdusObj[0];
						SmsMessage sms = SmsMessage.createFromPdu((byte[]) p);
						String msgTxt = sms.getMessageBody();
						// 获取来短信的时间
						Date date = new Date(sms.getTimestampMillis());
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String receiveTime = format.format(date);
						// 获取发送人的号码
						String senderNumber = sms.getOriginatingAddress();
						// Only messages containing this prefix fill the field, so other incoming
						// SMS are logged but leave the code untouched.
						if (msgTxt != null && msgTxt.indexOf("警民通提醒您:您该次使用的验证码为") != -1) {
							// The code is read as the six characters right after the prefix.
							int index = msgTxt.indexOf("警民通提醒您:您该次使用的验证码为") + "警民通提醒您:您该次使用的验证码为".length();
							// Example: if the prefix is followed by "482915。", the substring is
							// "482915"; if fewer than six characters follow, the bounds check
							// skips filling the field instead of throwing.
							if (index + 6 <= msgTxt.length()) {
								String yzmtxt = msgTxt.substring(index, index + 6);
								yzm.setText(yzmtxt);
							}
						}
						LogMgr.showLog("发送人：" + senderNumber + "接受时间：" + receiveTime);
					}
				}
			}
		};
		IntentFilter counterActionFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(counterActionReceiver, counterActionFilter);

		yzmbtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				getYzm();
			}
		});
		nextbtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				final String yzmtxt = yzm.getText().toString();
				String tvblyytxt = tvblyy.getText().toString();
				String tvhplxtxt = tvhplx.getText().toString();
				String ethphmtxt = ethphm.getText().toString();
				String tvlqfstxt = tvlqfs.getText().toString();
				String etsjdztxt = etsjdz.getText().toString();
				String etsjybtxt = etsjyb.getText().toString();
				// The first check that fails shows its message and stops, so the user fixes one
				// field at a time in this order.
				if (!MyUtil.isNotNull(yzmtxt)) {
					errorRemind(yzm, "请输入验证码");
				} else if (!MyUtil.isNotNull(tvblyytxt)) {
					Toast.makeText(TrafficBusinessBanLiJDCHLXSZShuRuActivity.this, "请选择办理原因", 0).show();
				} else if (!MyUtil.isNotNull(tvhplxtxt)) {
					Toast.makeText(TrafficBusinessBanLiJDCHLXSZShuRuActivity.this, "请选择号牌类型", 0).show();
				} else if (!MyUtil.isNotNull(ethphmtxt)) {
					errorRemind(ethphm, "请输入号牌号码");
				} else if ("".equals(fileName) || fileName == null) {
					Toast.makeText(TrafficBusinessBanLiJDCHLXSZShuRuActivity.this, "请选择机动车照片", 0).show();
				} else if (!MyUtil.isNotNull(tvlqfstxt)) {
					Toast.makeText(TrafficBusinessBanLiJDCHLXSZShuRuActivity.this, "请选择领取方式", 0).show();
				} else if (!MyUtil.isNotNull(etsjdztxt) && tvlqfstxt.equals(Consts.ydfsValues[0])) {
					errorRemind(etsjdz, "请输入收件人地址");
				} else if (!MyUtil.isNotNull(etsjybtxt) && tvlqfstxt.equals(Consts.ydfsValues[0])) {
					errorRemind(etsjyb, "请输入收件人邮编");
				} else if (!RegExpValidator.IsPostalcode(etsjybtxt) && tvlqfstxt.equals(Consts.ydfsValues[0])) {
					errorRemind(etsjyb, "邮编格式错误");
				} else if (!MyUtil.isNumeric(etsjybtxt) && tvlqfstxt.equals(Consts.ydfsValues[0])) {
					errorRemind(etsjyb, "邮编只能是数字");
				} else {
					UBTracker.onEvent(TrafficBusinessBanLiJDCHLXSZShuRuActivity.this, MaiDianConsts.hlxsztj_jmt);
					try {
						String lqfs = MyUtil.lqfsTran(tvlqfstxt);
						// Only the reason and the address are URL-encoded as GBK; the code, plate
						// number and zip are sent as typed. If the encoding is rejected, nothing
						// is uploaded. The single-element field array asks the response for ywblh.
						httpNetUpLoad(
								TrafficBusinessBanLiJDCHLXSZShuRuActivity.this,
								Consts.JXT_HLJDCXSZ,
								new String[][] { { "smscode", yzmtxt }, { "blyy", URLEncoder.encode(tvblyytxt, "GBK") }, { "platenumtype", (String) TraDictionConsts.gethpzlKey().get(tvhplxtxt) }, { "platenum", ethphmtxt }, { "lqfs", lqfs },
										{ "address", URLEncoder.encode(etsjdztxt, "GBK") }, { "zip", etsjybtxt } }, new File[] { new File(fileName) }, new String[] { "ywblh" },
								new NetCallBack() {
									public void successGoTo(ArrayList<HashMap<String, String>> maplist) {
										// 获取list跳转数据
										Intent intent = new Intent(TrafficBusinessBanLiJDCHLXSZShuRuActivity.this, TrafficBusinessBanLiSuccessActivity.class);
										intent.putExtra("tag", tag);
										// Guards against an empty result list, where get(0) would
										// throw; in that case the success screen opens without
										// ywblh.
										if (maplist.size() > 0) {
											intent.putExtra("ywblh", maplist.get(0).get("ywblh"));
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

	private void getYzm() {
		// The server is expected to send the code by SMS to this number, and the receiver
		// registered in onCreate then fills it in.
		httpNet(this, Consts.JMT_AUTHSMS, new String[][] { { "phone", MyUtil.getDate(this, "phone1", Consts.xmlname) } }, null, new FrameActivity.NetCallBack() {

			public void successGoTo(ArrayList<HashMap<String, String>> maplist) {
				Toast.makeText(TrafficBusinessBanLiJDCHLXSZShuRuActivity.this, "验证码已下发到手机,请注意收短信", 1).show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 当是拍照和相册的时候
		if (requestCode == 8888) {
			if (data != null) {
				Bundle extras = data.getExtras();
				camera_mediabm = (Bitmap) extras.get("data");
				if (camera_mediabm != null) {
					// The bitmap is scaled with imageZoom before it is shown and stored, so the
					// preview and the uploaded file come from the same scaled image.
					camera_mediabm = MyUtil.imageZoom(camera_mediabm, 400.0);
					iv.setImageBitmap(camera_mediabm);
					fileName = MyUtil.picStore(camera_mediabm);
				}
			}
		} else if (requestCode == 8887) {
			if (data != null) {
				Uri selectedImageUri = data.getData();
				if (selectedImageUri != null) {
					try {
						// If the stream cannot be opened, only the stack trace is printed and the
						// form keeps running.
						camera_mediabm = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImageUri));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
				if (camera_mediabm != null) {
					camera_mediabm = MyUtil.imageZoom(camera_mediabm, 400.0);
					iv.setImageBitmap(camera_mediabm);
					fileName = MyUtil.picStore(camera_mediabm);
				}
			}
		} else if (requestCode == ADDRESSCHECK && resultCode == Activity.RESULT_OK && data != null) {
			// Runs only for an OK result that carries data; the map's dz and yb values overwrite
			// whatever the user typed into the address and zip fields.
			HashMap<String, String> hashMap = (HashMap<String, String>) data.getSerializableExtra("hashmap");
			etsjdz.setText(hashMap.get("dz"));
			etsjyb.setText(hashMap.get("yb"));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate, so SMS broadcasts stop reaching this activity's
		// code field once it is destroyed.
		unregisterReceiver(counterActionReceiver);
	}
}
