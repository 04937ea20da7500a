/*
 * Collects a driver's licence renewal request. The user requests an SMS code for the stored phone1
 * number, picks a driver photo and a medical-certificate scan, enters the photo receipt number,
 * and chooses a pickup method with an optional address and zip. A registered SMS receiver fills
 * the code field from any incoming message containing a fixed prefix. Submit checks the fields in
 * a fixed order, then uploads the form with both image files. On success it opens
 * TrafficBusinessBanLiSuccessActivity with tag and, if the reply has it, ywblh. onActivityResult
 * serves both photo slots and the address picker.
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
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 功能：交管办理-达到规定年龄换证
 */
public class TrafficBusinessBanLiJSZNLShuRuActivity extends FrameActivity {
	private TextView title;
	private Button nextbtn;
	private TextView tvjsrzp;
	private EditText etjsrzphzbh;
	private TextView tvlqfs;
	private LinearLayout llsjrdz;
	private LinearLayout llsjryx;//----邮编
	private EditText etsjrdz;
	private EditText etsjryx;
	private ImageView ivsjrdz;
	private Button yzmbtn;
	private Intent intent;
	/**
	 * The last image chosen for the driver photo. fileName, its stored path, is what actually gets
	 * uploaded.
	 */
	private Bitmap camera_mediabm;// 相机,媒体照片文件
	private LinearLayout lllqfs;
	private ImageView iv;
	private EditText yzm;
	private TextView dhhm;
	private TextView tvimggf;// 照片规范
	/**
	 * Stored file path of the driver photo. It is null until a photo is picked, and the submit
	 * check treats null and "" alike.
	 */
	private String fileName;//照片名
	private TextView tvtjzmsmj;// 体检证明扫描件
	private ImageView ivtjzmsmj;
	private String tjzmFileName;// 体检证明扫描件照片名
	// 为true时拍照/选图的结果放入体检证明扫描件，否则放入驾驶人照片
	private boolean tjzmcheck;
	/**
	 * Request code for MyAddressCheckActivity. It must differ from the camera and gallery codes,
	 * because onActivityResult tests those first.
	 */
	private Integer ADDRESSCHECK = 1234;// 地址选择
	private BroadcastReceiver counterActionReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessbanlijsznlshuru);
		intent = getIntent();
		// tag sets the title through MyUtil.jszinit and is passed unchanged to the success screen.
		final String tag = intent.getStringExtra("tag");
		title = (TextView)findViewById(R.id.title);
		nextbtn = (Button)findViewById(R.id.nextbtn);
		MyUtil.jszinit(tag,title);
		tvjsrzp = (TextView)findViewById(R.id.tvjsrzp);
		etjsrzphzbh = (EditText)findViewById(R.id.etjsrzphzbh);
		tvlqfs = (TextView)findViewById(R.id.tvlqfs);
		etsjrdz = (EditText)findViewById(R.id.etsjrdz);
		etsjryx = (EditText)findViewById(R.id.etsjryx);
		ivsjrdz = (ImageView)findViewById(R.id.ivsjrdz);
		lllqfs = (LinearLayout)findViewById(R.id.lllqfs);
		llsjrdz = (LinearLayout)findViewById(R.id.llsjrdz);
		llsjryx = (LinearLayout)findViewById(R.id.llsjryx);
		iv = (ImageView)findViewById(R.id.iv);
		yzmbtn = (Button)findViewById(R.id.yzmbtn);
		// yzm is filled either by hand or by the SMS receiver, and submit reads whatever text it
		// holds at that moment.
		yzm = (EditText)findViewById(R.id.yzm);
		tvimggf =(TextView) findViewById(R.id.tvimggf);
		tvtjzmsmj = (TextView)findViewById(R.id.tvtjzmsmj);
		ivtjzmsmj = (ImageView)findViewById(R.id.ivtjzmsmj);
		MyUtil.initts(this, tvimggf);
		//获取手机号
		dhhm = (TextView)findViewById(R.id.dhhm);
		dhhm.setText(MyUtil.getDate(this, "phone1", Consts.xmlname));
		//拍照
		tvjsrzp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each picker sets tjzmcheck before openDialog, because onActivityResult routes
				// the image by that flag alone.
				tjzmcheck = false;
				openDialog("请选择", Consts.pictypeValues);
			}
		});
		//体检证明扫描件
		tvtjzmsmj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tjzmcheck = true;
				openDialog("请选择", Consts.pictypeValues);
			}
		});
		//领取方式
		tvlqfs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lqfsDialog("领取方式", Consts.ydfsValues, new LqfsCallBack() {
					@Override
					public void successGoTo(int position) {
						// position indexes Consts.ydfsValues. The chosen text stays in tvlqfs and
						// is later mapped to a code by MyUtil.lqfsTran.
						tvlqfs.setText(Consts.ydfsValues[position]);
						tvlqfs.setTextColor(getResources().getColor(R.color.blue));
						// Option 0 shows the address and zip rows under the pickup row, so that
						// row takes the middle rounded background. Any other option hides them and
						// takes the bottom background.
						if(position==0){
							lllqfs.setBackgroundResource(R.drawable.background_view_rounded_middle);
							llsjrdz.setVisibility(View.VISIBLE);
							llsjryx.setVisibility(View.VISIBLE);
						}else{
							lllqfs.setBackgroundResource(R.drawable.background_view_rounded_bottom);
							llsjrdz.setVisibility(View.GONE);
							llsjryx.setVisibility(View.GONE);
						}
					}
				});
			}
		});
		//短信监听
		counterActionReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					Object[] pdusObj = (Object[]) bundle.get("pdus");
					if (pdusObj.length != 0) {
						// Only the first PDU is read, so only the first part of a multipart
						// message is parsed.
						SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdusObj[0]);
						// getMessageBody can return null, which is why the prefix test checks
						// msgTxt for null first.
						String msgTxt = sms.getMessageBody();//短信内容
						Date date = new Date(sms.getTimestampMillis());
						// A new formatter is built for each message and uses the device's default
						// time zone.
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String receiveTime = format.format(date);//接受时间
						String senderNumber = sms.getOriginatingAddress();//发送人
						// Only a message with this exact prefix fills the code field. The six
						// characters right after the prefix are taken as the code.
						if(null!=msgTxt && -1!=msgTxt.indexOf("警民通提醒您:您该次使用的验证码为")){
							int index = msgTxt.indexOf("警民通提醒您:您该次使用的验证码为") + "警民通提醒您:您该次使用的验证码为".length();
							// Skips a message that ends before six characters follow the prefix.
							// For example, if the prefix ends at index 40, the body must be at
							// least 46 characters long.
							if (index + 6 <= msgTxt.length()) {
								String yzmtxt = msgTxt.substring(index, index+6);
								yzm.setText(yzmtxt);
							}
						}
						// The sender and the time only go to the log. A message containing the
						// prefix fills the code field whoever sent it.
						LogMgr.showLog("发送人：" + senderNumber + "接受时间：" + receiveTime);
					}
				}
			}
		};
		// Registered here and unregistered in onDestroy. The two calls must stay paired for the
		// activity's lifetime.
		IntentFilter counterActionFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(counterActionReceiver, counterActionFilter);
		//获取验证码
		yzmbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getYzm();
			}
		});
		//提交
		nextbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String yzmtxt = yzm.getText().toString();//验证码
				String jsrzphzbh = etjsrzphzbh.getText().toString();//驾驶人照片回执编号
				String lqfstxt = tvlqfs.getText().toString();//领取方式
				String etsjrdztxt = etsjrdz.getText().toString();//收件人地址
				// All five values are read when the button is clicked, so edits made after the
				// address picker returns are used.
				String etsjryxtxt = etsjryx.getText().toString();//收件人邮编
				// Checks run in order. Only the first failing field is reported, and nothing is
				// uploaded until all of them pass.
				if(!MyUtil.isNotNull(yzmtxt)){
					errorRemind(yzm, "请输入验证码");
				}else if("".equals(fileName) || fileName==null){
					Toast.makeText(TrafficBusinessBanLiJSZNLShuRuActivity.this, "请选择驾驶人照片", Toast.LENGTH_SHORT).show();
				}else if("".equals(tjzmFileName) || tjzmFileName==null){
					Toast.makeText(TrafficBusinessBanLiJSZNLShuRuActivity.this, "请选择体检证明扫描件", Toast.LENGTH_SHORT).show();
				}else if(!MyUtil.isNotNull(jsrzphzbh)){
					errorRemind(etjsrzphzbh, "请输入照片回执编号");
				}else if(!MyUtil.isNotNull(lqfstxt)){
					Toast.makeText(TrafficBusinessBanLiJSZNLShuRuActivity.this, "请选择领取方式", Toast.LENGTH_SHORT).show();
				}else if(MyUtil.isNotNull(etsjrdztxt) ? false : true
						&& lqfstxt.equals(Consts.ydfsValues[0])){
					// Reached only when the address is empty and option 0 is chosen, because the
					// condition parses as isNotNull ? false : (true && option0). Other pickup
					// options skip all four address and zip checks.
					errorRemind(etsjrdz, "请输入收件人地址");
				}else if(MyUtil.isNotNull(etsjryxtxt) ? false : true
						&& lqfstxt.equals(Consts.ydfsValues[0])){
					errorRemind(etsjryx, "请输入收件人邮编");
				}else if(RegExpValidator.IsPostalcode(etsjryxtxt) ? false : true
						&& lqfstxt.equals(Consts.ydfsValues[0])){
					errorRemind(etsjryx, "邮编格式错误");
				}else if(MyUtil.isNumeric(etsjryxtxt) ? false : true
						&& lqfstxt.equals(Consts.ydfsValues[0])){
					errorRemind(etsjryx, "邮编只能是数字");
				}else{
					UBTracker.onEvent(TrafficBusinessBanLiJSZNLShuRuActivity.this, MaiDianConsts.gdnlhztj_jmt);	// 达到规定年龄换证提交
					// The display text is converted by MyUtil.lqfsTran before sending. The address
					// is URL-encoded as GBK and sent even when the chosen option hides its row.
					String lqfs = MyUtil.lqfsTran(lqfstxt);
					try {
						// The files go in the order driver photo, then certificate scan, and ywblh
						// is the only field read back.
						httpNetUpLoad(TrafficBusinessBanLiJSZNLShuRuActivity.this, Consts.JXT_DDGDHZ,
								new String[][]{
								{"smscode",yzmtxt},
								{"jsrzphzbh",jsrzphzbh},
								{"lqfs",lqfs},
								{"address",URLEncoder.encode(etsjrdztxt,"GBK")},
								{"zip",etsjryxtxt}},
								new File[]{new File(fileName),new File(tjzmFileName)},
								new String[]{"ywblh"},
								new NetCallBack() {
									@Override
									public void successGoTo(ArrayList<HashMap<String, String>> list) {
										Intent intent = new Intent(TrafficBusinessBanLiJSZNLShuRuActivity.this,TrafficBusinessBanLiSuccessActivity.class);
										intent.putExtra("tag",tag);
										// When the reply has no rows, the success screen gets no
										// ywblh extra.
										if(list.size()>0){
											intent.putExtra("ywblh", list.get(0).get("ywblh"));
										}
										startActivity(intent);
									    // Finishing means Back from the success screen does not
									    // return to this filled-in form.
									    finish();
									}
								});
					} catch (UnsupportedEncodingException e) {
						// If encoding throws, the exception is only logged and no request is sent.
						e.printStackTrace();
					}
				}
			}
		});
		//选择收件人地址
		ivsjrdz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TrafficBusinessBanLiJSZNLShuRuActivity.this,MyAddressCheckActivity.class);
				// The result comes back to onActivityResult under ADDRESSCHECK, with a "hashmap"
				// extra holding dz and yb.
				startActivityForResult(intent, ADDRESSCHECK);
			}
		});
	}
	// 获取验证码
	private void getYzm(){
		// The code is requested for the stored "phone1" number, the same one shown in dhhm.
		httpNet(this, Consts.JMT_AUTHSMS,
				new String[][]{
				{"phone",MyUtil.getDate(TrafficBusinessBanLiJSZNLShuRuActivity.this, "phone1", Consts.xmlname)}},null,
				new NetCallBack() {
					@Override
					public void successGoTo(ArrayList<HashMap<String, String>> list) {
						// This toast only confirms the request. The code itself arrives by SMS,
						// and the receiver registered in onCreate fills it in.
						Toast.makeText(TrafficBusinessBanLiJSZNLShuRuActivity.this, "验证码已下发到手机,请注意收短信", Toast.LENGTH_LONG).show();										
					}
				});
	}
	/**
	 * 选择相机或者照相后返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// CAMERA_RESULT returns a camera Bitmap in the "data" extra. MEDIA_RESULT returns a content
		// Uri that must be decoded. tjzmcheck decides which slot the image fills; the second slot is
		// stored under its own name so it does not overwrite the driver photo.
		if(requestCode == CAMERA_RESULT || requestCode == MEDIA_RESULT){
			if(data == null){
				return;
			}
			Bitmap bm = null;
			if(requestCode == CAMERA_RESULT){// 相机
				bm = (Bitmap)data.getExtras().get("data");
			}else{// 媒体
				Uri selectedImageUri = data.getData();
				if(selectedImageUri != null){
					try {
						bm = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImageUri));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
			if(bm != null){
				// Both slots are scaled to 400 by MyUtil.imageZoom before preview and storage.
				bm=MyUtil.imageZoom(bm, 400.0);
				if(tjzmcheck){
					ivtjzmsmj.setImageBitmap(bm);
					// The scan is stored under the name bdsc1, while the driver photo uses
					// picStore's one-argument form.
					tjzmFileName=MyUtil.picStore(bm,"bdsc1");
				}else{
					camera_mediabm=bm;
					iv.setImageBitmap(camera_mediabm);
					fileName=MyUtil.picStore(camera_mediabm);
				}
			}
		} else if(requestCode ==ADDRESSCHECK && resultCode==RESULT_OK){// 地址
			if(data != null){
				// dz fills the address field and yb the zip field, replacing whatever was typed
				// there.
				HashMap<String,String> hashMap=(HashMap<String, String>) data.getSerializableExtra("hashmap");
				etsjrdz.setText(hashMap.get("dz"));
				etsjryx.setText(hashMap.get("yb"));
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this call, Android reports the receiver as leaked when the activity is
		// destroyed.
		unregisterReceiver(counterActionReceiver);
	}
}
