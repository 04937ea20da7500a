/*
 * Collects the inputs for one submission: a photo from the camera or the gallery, a receipt
 * number, a pickup method, an address and zip code when the first pickup method is chosen, and an
 * SMS code. The code is requested through getYzm(), and a BroadcastReceiver registered in onCreate
 * watches incoming SMS and fills the code field automatically. onDestroy unregisters that
 * receiver. onActivityResult handles request codes 8888 (camera), 8887 (gallery) and ADDRESSCHECK
 * (address picker). The photo path it stores in fileName is required before the next button
 * uploads everything to Consts.JXT_JGJSZINFO. On success the next button opens the success screen
 * with the returned "ywblh".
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

public class TrafficBusinessBanLiJSZBGShuRuActivity extends FrameActivity {
	
	private TextView tvjsrzp,tvlqfs,dhhm,title;//驾驶人照片,领取方式,电话号码
	private EditText etjsrzphzbh,etsjrdz,etsjryx,yzm;//驾照回执编号
	private LinearLayout lllqfs,dizhi,llsjryx;
	private Button nextbtn,yzmbtn;
	private BroadcastReceiver counterActionReceiver;
	
	private ImageView iv,ivsjrdz;//驾驶人照片
	private TextView tvimggf;
	/**
	 * Stays null until a photo is stored through onActivityResult; the next button refuses to
	 * submit while it is null or empty.
	 */
	private String fileName;//图片临时存储地址
	private Bitmap camera_mediabm;//拍照上传的图片
	private Intent intent;
	/**
	 * Request code for the address picker; it must differ from 8888 and 8887 so onActivityResult
	 * can tell the three results apart.
	 */
	private Integer ADDRESSCHECK = 1234;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessbanlijszbgshuru);
		
		intent = getIntent();
		final String tag = intent.getStringExtra("tag");
		
		title = (TextView) findViewById(R.id.title);
		nextbtn = (Button) findViewById(R.id.nextbtn);
		
		MyUtil.jszinit(tag,title);
		
		tvjsrzp = (TextView) findViewById(R.id.tvjsrzp);
		etjsrzphzbh = (EditText) findViewById(R.id.etjsrzphzbh);
		tvlqfs = (TextView) findViewById(R.id.tvlqfs);
		etsjrdz = (EditText) findViewById(R.id.etsjrdz);
		etsjryx = (EditText) findViewById(R.id.etsjryx);
		ivsjrdz = (ImageView) findViewById(R.id.ivsjrdz);
		lllqfs = (LinearLayout) findViewById(R.id.lllqfs);
		dizhi = (LinearLayout) findViewById(R.id.dizhi);
		llsjryx = (LinearLayout) findViewById(R.id.llsjryx);
		iv = (ImageView) findViewById(R.id.iv);
		tvimggf = (TextView) findViewById(R.id.tvimggf);
		MyUtil.initts(this, tvimggf);
		yzm = (EditText) findViewById(R.id.yzm);
		dhhm = (TextView) findViewById(R.id.dhhm);
		yzmbtn = (Button) findViewById(R.id.yzmbtn);
		
		// Shows the phone stored under "phone1" in the Consts.xmlname store; getYzm sends this
		// same value, so the code goes to the displayed number.
		dhhm.setText(MyUtil.getDate(this, "phone1", Consts.xmlname));
		
		tvjsrzp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openDialog("请选择", Consts.pictypeValues);
			}
		});
		
		tvlqfs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lqfsDialog("领取方式", Consts.ydfsValues, new LqfsCallBack() {
					public void successGoTo(int which) {
						tvlqfs.setText(Consts.ydfsValues[which]);
						tvlqfs.setTextColor(getResources().getColor(R.color.blue));
						// Index 0 is the first entry of Consts.ydfsValues: it shows the address
						// and zip rows and gives lllqfs the middle rounded background so it joins
						// them. Other choices hide those rows and round the bottom instead. The
						// next button likewise checks address and zip only for index 0.
						if(which == 0){
							lllqfs.setBackgroundResource(R.drawable.background_view_rounded_middle);
							dizhi.setVisibility(View.VISIBLE);
							llsjryx.setVisibility(View.VISIBLE);
						}else{
							lllqfs.setBackgroundResource(R.drawable.background_view_rounded_bottom);
							dizhi.setVisibility(View.GONE);
							llsjryx.setVisibility(View.GONE);
						}
					}
				});
			}
		});
		
		counterActionReceiver = new BroadcastReceiver() {
		    @Override
		    public void onReceive(Context context, Intent intent) {
		        Bundle bundle = intent.getExtras();
		        if(bundle != null)
		        {
		            // Only the first PDU is decoded, so for a message split over several PDUs only
		            // its first part is searched for the code.
		            Object[] pdusObj = (Object[]) bundle.get("pdus");

		            // An empty PDU array is ignored; nothing is filled in or logged.
		            if(pdusObj.length == 0)
		            {
		                return;
		            }

		            Object p = pdusObj[0];

		            SmsMessage msg = SmsMessage.createFromPdu((byte[])p);

		            String msgTxt = msg.getMessageBody();
		            
		            //时间
		            Date date =new Date(msg.getTimestampMillis()); 
		            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		            String receiveTime = format.format(date);

		            //发送信息的手机号
		            String senderNumber = msg.getOriginatingAddress();
		            
		            if(msgTxt!=null && msgTxt.indexOf("警民通提醒您:您该次使用的验证码为")!= -1)
		            {
		            	// Copies the six characters that follow the prefix, wherever the prefix
		            	// appears in the message.
		            	int index = msgTxt.indexOf("警民通提醒您:您该次使用的验证码为") + "警民通提醒您:您该次使用的验证码为".length();
		            	// Guards the six-character copy. For example, if the prefix ends so that
		            	// index is 17, substring(17, 23) needs a body at least 23 characters long;
		            	// shorter bodies leave the field untouched.
		            	if(msgTxt.length() >= index+6)
		            	{
		            		String yzmtxt = msgTxt.substring(index, index+6);
		            		yzm.setText(yzmtxt);
		            	}
		            }
		            
		            // 短信内容可能含验证码，不写入日志
		            LogMgr.showLog("发送人："+senderNumber +"接受时间："+receiveTime);
		        }
		    }
		};
		
		//创建一个意图过滤器
        IntentFilter counterActionFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        //注册广播接收者
        registerReceiver(counterActionReceiver,counterActionFilter);
        
        yzmbtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				getYzm();
			}
		});
		
		nextbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in a fixed order: code, photo, receipt number, pickup method, then
				// address, zip present, zip format and zip numeric. Only the first failure is
				// reported, and nothing is sent until all pass.
				String yzmtxt = yzm.getText().toString();
				String jsrzphzbh = etjsrzphzbh.getText().toString();
				String lqfstxt = tvlqfs.getText().toString();
				String etsjrdztxt = etsjrdz.getText().toString();
				String etsjryxtxt = etsjryx.getText().toString();
				
				if( !MyUtil.isNotNull(yzmtxt) ){
					errorRemind(yzm, "请输入验证码");
				}else{
					if( "".equals(fileName) || fileName==null ){
						Toast.makeText(TrafficBusinessBanLiJSZBGShuRuActivity.this, "请选择驾驶人照片",Toast.LENGTH_SHORT).show();
					}else{
						if( !MyUtil.isNotNull(jsrzphzbh) ){
							errorRemind(etjsrzphzbh, "请输入照片回执编号");
						}else{
							if( !MyUtil.isNotNull(lqfstxt) ){
								Toast.makeText(TrafficBusinessBanLiJSZBGShuRuActivity.this, "请选择领取方式",Toast.LENGTH_SHORT).show();
							}else{
								// right is true when the address is empty; it only blocks
								// submission together with pickup option 0.
								boolean right=false;
								if(!MyUtil.isNotNull(etsjrdztxt)){
									right=true;
								}
								boolean is = lqfstxt.equals(Consts.ydfsValues[0]);
								if( right && is){
									errorRemind(etsjrdz, "请输入收件人地址");
								}else{
									if( !MyUtil.isNotNull(etsjryxtxt) && lqfstxt.equals(Consts.ydfsValues[0]) ){
										errorRemind(etsjryx, "请输入收件人邮编");
									}else{
										if( !RegExpValidator.IsPostalcode(etsjryxtxt) && lqfstxt.equals(Consts.ydfsValues[0])){
											errorRemind(etsjryx, "邮编格式错误");
										}else{
											if( !MyUtil.isNumeric(etsjryxtxt) && lqfstxt.equals(Consts.ydfsValues[0]) ){
												errorRemind(etsjryx,"邮编只能是数字");
									        }else{
									        	//埋点
									        	UBTracker.onEvent(TrafficBusinessBanLiJSZBGShuRuActivity.this, MaiDianConsts.bghztj_jmt);
									        	// The displayed pickup text is converted by
									        	// MyUtil.lqfsTran into the value sent as "lqfs".
									        	String lqfs = MyUtil.lqfsTran(lqfstxt);
									        	try {
													// Only the address is URL-encoded, with GBK; the
													// other fields are sent as typed. If encoding
													// throws, the trace is printed and no upload starts.
													httpNetUpLoad(TrafficBusinessBanLiJSZBGShuRuActivity.this,Consts.JXT_JGJSZINFO,
																	new String[][]{{"smscode",yzmtxt},{"jsrzphzbh",jsrzphzbh},
																					{"lqfs",lqfs},{"address",URLEncoder.encode(etsjrdztxt,"GBK")},{"zip",etsjryxtxt}},
																	new File[]{new File(fileName)}, new String[]{"ywblh"}, new NetCallBack() {
																		@Override
																		public void successGoTo(ArrayList<HashMap<String, String>> list) {
																			Intent intent = new Intent(TrafficBusinessBanLiJSZBGShuRuActivity.this, TrafficBusinessBanLiSuccessActivity.class);
																			intent.putExtra("tag", tag);
																			// "ywblh" is forwarded only when the response list
																			// has an entry; the success screen gets the tag
																			// either way.
																			if(list.size()>0)
																			{
																				intent.putExtra("ywblh", list.get(0).get("ywblh"));
																			}
																			startActivity(intent);
																			finish();
																		}
															});
												} catch (UnsupportedEncodingException e) {
													e.printStackTrace();
												}
									        }
										}
									}
								}
							}
						}
					}
				}
			}
		});
		
		ivsjrdz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TrafficBusinessBanLiJSZBGShuRuActivity.this,MyAddressCheckActivity.class);
                // The result comes back to onActivityResult under ADDRESSCHECK and fills the
                // address and zip fields.
                startActivityForResult(intent, ADDRESSCHECK);
			}
		});
	}

	private void getYzm() {
		// Sends the stored phone number to Consts.JMT_AUTHSMS; the toast appears only on success,
		// and the SMS receiver fills the code in when the message arrives.
		httpNet(this, Consts.JMT_AUTHSMS, 
		new String[][]{{"phone",MyUtil.getDate(this, "phone1", Consts.xmlname)}},null,new NetCallBack() {
			@Override
			public void successGoTo(ArrayList<HashMap<String, String>> list) {
				Toast.makeText(TrafficBusinessBanLiJSZBGShuRuActivity.this, "验证码已下发到手机,请注意收短信", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 8888: 拍照; 8887: 相册
		if (requestCode == 8888) {
			if(data != null){
				// For request 8888 the bitmap is read from the "data" extra, scaled with
				// imageZoom(…, 400), shown in iv and written out by picStore, whose returned path
				// becomes fileName.
				camera_mediabm = (Bitmap) data.getExtras().get("data");
				if (camera_mediabm != null){
					camera_mediabm = MyUtil.imageZoom(camera_mediabm,400);
					iv.setImageBitmap(camera_mediabm);
					fileName = MyUtil.picStore(camera_mediabm);
				}
			}
		}else{
			if(requestCode==8887){
				if(data!=null){
					// For request 8887 the picked content Uri is decoded into a bitmap, then
					// scaled, shown and stored the same way as a camera photo.
					Uri selectedImageUri = data.getData();
			        if (null != selectedImageUri)  {
			            try {    
			            	camera_mediabm = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImageUri));
			            } catch (FileNotFoundException e) { 
			                e.printStackTrace(); 
			            }
			        }

			        if ( camera_mediabm!= null){
			        	camera_mediabm = MyUtil.imageZoom(camera_mediabm,400);
						iv.setImageBitmap(camera_mediabm);
						fileName = MyUtil.picStore(camera_mediabm);
			         }
				}
			}else {
				if(requestCode== ADDRESSCHECK)
				{
					// The address fields change only when the picker returns RESULT_OK with data;
					// they are filled from the "dz" and "yb" keys of the returned map.
					if(requestCode==ADDRESSCHECK && resultCode==RESULT_OK && data!=null)
				     {
						HashMap<String, String> hashMap = (HashMap<String, String>) data.getSerializableExtra("hashmap");
						etsjrdz.setText(hashMap.get("dz"));
						etsjryx.setText(hashMap.get("yb"));
				     }
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate, so SMS are watched only while this
		// activity exists.
		unregisterReceiver(counterActionReceiver);
	}
}
