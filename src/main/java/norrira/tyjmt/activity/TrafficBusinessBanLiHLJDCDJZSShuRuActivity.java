/*
 * Collects the inputs for a registration certificate request and uploads them with a photo to
 * Consts.JXT_HLDJZS. onCreate binds the views, fills both spinners from TraDictionConsts lists and
 * registers an SMS receiver that copies an incoming verification code into the code field. The
 * spinner listeners set blyyobj and lqfsobj, and onActivityResult sets fileName and the address
 * fields. The next button reads all of this state. It validates the fields in a fixed order, then
 * uploads, and on success opens TrafficBusinessBanLiSuccessActivity and finishes.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.TrafficBusinessNeedReceiptAdapter;
import norrira.tyjmt.bean.Needreceipt;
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
 * 机动车登记证书业务输入
 */
public class TrafficBusinessBanLiHLJDCDJZSShuRuActivity extends FrameActivity {
	private Intent intent;
	private TextView title;
	private Button nextbtn;
	
	private EditText jdcdjbh;
	private TextView dhhm;

	private EditText dz;//地址
	private EditText yb;//邮编
	private ImageView ivsjrdz;
	
	
	private TextView tvjsrzp;
	private ImageView iv;

	private Button yzmbtn;
	private EditText yzm;
	
	
    private Spinner blyy;
    
    private ArrayList<Needreceipt> needList;
    private Needreceipt blyyobj;
    
    private ArrayList<Needreceipt> lqfsList;
    private Needreceipt lqfsobj;
    
    private Spinner lqfs;
    
    private LinearLayout lllqfs;
    private LinearLayout lldz;
    private LinearLayout llyb;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so these two
        // calls must stay above it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//标题栏不显示
        this.requestWindowFeature(Window.FEATURE_PROGRESS);
        this.setContentView(R.layout.traffic_businessbanlihljdcdjzsshuru);
		intent = getIntent();
		// Final because the upload callback captures it and forwards it to the success screen.
		final String tag = intent.getStringExtra("tag");

		title = (TextView) findViewById(R.id.title);
		nextbtn = (Button) findViewById(R.id.nextbtn);

		MyUtil.jdcinit(tag, title);
		
		
		yzmbtn = (Button) findViewById(R.id.yzmbtn);
		yzm = (EditText) findViewById(R.id.yzm);
		
		tvjsrzp = (TextView) findViewById(R.id.tvjsrzp);
		iv = (ImageView) findViewById(R.id.iv);
		
		jdcdjbh = (EditText) findViewById(R.id.jdcdjbh);
		
		blyy = (Spinner) findViewById(R.id.blyy);
		
		lqfs = (Spinner) findViewById(R.id.lqfs);
		
		yb = (EditText) findViewById(R.id.yb);
		dz = (EditText) findViewById(R.id.dz);
		
		ivsjrdz = (ImageView) findViewById(R.id.ivsjrdz);
		
		lllqfs = (LinearLayout) findViewById(R.id.lllqfs);
		lldz = (LinearLayout) findViewById(R.id.lldz);
		llyb = (LinearLayout) findViewById(R.id.llyb);
		
        
        
        // Both lists must be loaded before initSpinner1 and initSpinner2 hand them to their
        // adapters.
        needList = new TraDictionConsts().getBanLiYy();
        lqfsList = new TraDictionConsts().getBanLiLqfs();
	       
        blyy.setPrompt("办理原因");
        lqfs.setPrompt("领取方式");
        
        this.initSpinner1();
        this.initSpinner2();
        
        dhhm = (TextView) findViewById(R.id.dhhm);
		// Uses the same MyUtil.getDate lookup ("phone1" in Consts.xmlname) that getYzm sends as
		// the phone parameter.
		dhhm.setText(MyUtil.getDate(this, "phone1", Consts.xmlname));

		counterActionReceiver = new BroadcastReceiver(){
							@Override
							public void onReceive(Context context, Intent intent) {
									Bundle bundle = intent.getExtras();
									SmsMessage sms;
									if(bundle != null){
										Object[] objs = (Object[])bundle.get("pdus");
										// A bundle with no "pdus" entries is skipped entirely.
										if(objs.length != 0){
											// 只处理第一条短信
											byte[] pdu = (byte[])objs[0];
											sms = SmsMessage.createFromPdu(pdu);
											// 短信内容
											String msgTxt = sms.getMessageBody();
											// 接收时间
											Date date = new Date(sms.getTimestampMillis());
											// The formatted time and sender are used only for the
											// log line below.
											SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
											String receiveTime = df.format(date);
											// 发送人号码
											String senderNumber = sms.getOriginatingAddress();
											// The code is read as the six characters that follow
											// the prefix, wherever it appears in the message body.
											if (null != msgTxt && msgTxt.indexOf("警民通提醒您:您该次使用的验证码为") != -1) {
												// Worked example: if the prefix starts at 5 and is L
												// characters long, index is 5+L, and the code is the
												// substring [5+L, 11+L). Bodies shorter than index+6
												// leave the field untouched.
												int index = msgTxt.indexOf("警民通提醒您:您该次使用的验证码为") + "警民通提醒您:您该次使用的验证码为".length();
												if (msgTxt.length() >= index + 6) {
													String yzmtxt = msgTxt.substring(index, index + 6);
													yzm.setText(yzmtxt);
												}
											}
                                            LogMgr.showLog("发送人：" + senderNumber
													+ "接受时间：" + receiveTime);
										}
									}
			}
		};
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// this activity instance.
		IntentFilter counterActionFilter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(counterActionReceiver, counterActionFilter);
		
		yzmbtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				getYzm();
			}
			
		});
		
		tvjsrzp.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// openDialog is inherited from FrameActivity and receives the Consts.pictypeValues
				// choices.
				openDialog("请选择", Consts.pictypeValues);
			}
			
		});
		
		ivsjrdz.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(TrafficBusinessBanLiHLJDCDJZSShuRuActivity.this,MyAddressCheckActivity.class);
				// The request code ADDRESSCHECK is matched in onActivityResult, which copies the
				// returned dz and yb into the address fields.
				startActivityForResult(intent, ADDRESSCHECK);
			}
			
		});
		
        //下一步
		nextbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String yzmtxt = yzm.getText().toString();
				String jdcdjbhtxt = jdcdjbh.getText().toString();
				String ybtxt = yb.getText().toString();
				final String dztxt = dz.getText().toString();
				
				// Checks run in order (code, photo, vehicle number), and only the first failure is
				// reported. The address and postcode are checked only when the delivery option id
				// is "1".
				if(!MyUtil.isNotNull(yzmtxt)){
					errorRemind(yzm, "请输入验证码");
				}
				else if("".equals(fileName) || fileName == null){
					Toast.makeText(TrafficBusinessBanLiHLJDCDJZSShuRuActivity.this, "请选择驾驶人照片", Toast.LENGTH_SHORT).show();
				}
				else if(!MyUtil.isNotNull(jdcdjbhtxt)){
					errorRemind(jdcdjbh, "请输入机动车登记编号");
				}
				else {
					// lqfsobj is set only by SpinnerOnSelectedListener2 when the spinner reports a
					// selection.
					if("1".equals(lqfsobj.getId())){
						if(!MyUtil.isNotNull(dztxt)){
							errorRemind(dz, "请输入收件人地址");
							return;
						}
						
						if(!MyUtil.isNotNull(ybtxt)){
							errorRemind(yb, "请输入邮政编码");
							return;
						}
						else if(!RegExpValidator.IsPostalcode(ybtxt)){
							errorRemind(yb, "邮编格式错误");
							return;
						}
					}
					
					
					
					// The tracking event is recorded before the upload starts, so it counts
					// attempts whatever the server later returns.
					UBTracker.onEvent(TrafficBusinessBanLiHLJDCDJZSShuRuActivity.this, MaiDianConsts.hlzstj_jmt);
					try {
						// bizreason and address are URL-encoded as GBK, while the other values go
						// as typed. The address and zip are sent even when their rows are hidden.
						httpNetUpLoad(TrafficBusinessBanLiHLJDCDJZSShuRuActivity.this, Consts.JXT_HLDJZS, new String[][]{{"smscode", yzmtxt},
								{"bizreason", URLEncoder.encode(blyyobj.getName(), "GBK")},
								{"lqfs", lqfsobj.getId()},
								{"address", URLEncoder.encode(dztxt, "GBK")},
								{"zip", ybtxt},
								{"vehicleregnum", jdcdjbhtxt}},
							new File[]{new File(fileName)},new String[]{"ywblh"},new NetCallBack(){
								@Override
								public void successGoTo(ArrayList<HashMap<String, String>> list) {
									Intent intent = new Intent(TrafficBusinessBanLiHLJDCDJZSShuRuActivity.this, TrafficBusinessBanLiSuccessActivity.class);
									intent.putExtra("tag", tag);
									// With an empty result list the success screen opens without a
									// ywblh extra.
									if(list.size() > 0){
										intent.putExtra("ywblh", list.get(0).get("ywblh"));
									}
									startActivity(intent);
									// Finishing removes this form, so Back from the success screen
									// does not return to it.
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
    /*
     * 获取验证码
     */
    private void getYzm(){
    	// Requests a code for the stored phone number. The reply SMS is then picked up by the
    	// receiver registered in onCreate.
    	httpNet(this, Consts.JMT_AUTHSMS, new String[][]{{"phone", MyUtil.getDate(this, "phone1", Consts.xmlname)}},null,new NetCallBack(){
			@Override
			public void successGoTo(ArrayList<HashMap<String, String>> list) {
				Toast.makeText(TrafficBusinessBanLiHLJDCDJZSShuRuActivity.this, "验证码已下发到手机,请注意收短信", Toast.LENGTH_LONG).show();
			}
    	});
    }
    
	/**
	 * The reason spinner's listener keeps blyyobj, whose name is sent as bizreason.
	 */
	public void initSpinner1(){
		TrafficBusinessNeedReceiptAdapter adapter = new TrafficBusinessNeedReceiptAdapter(needList, this);
		blyy.setAdapter(adapter);
	    blyy.setOnItemSelectedListener(new SpinnerOnSelectedListener1());
	}
	
	/**
	 * The delivery spinner's listener also toggles the address and postcode rows.
	 */
	public void initSpinner2(){
		TrafficBusinessNeedReceiptAdapter adapter = new TrafficBusinessNeedReceiptAdapter(lqfsList, this);
		lqfs.setAdapter(adapter);
	    lqfs.setOnItemSelectedListener(new SpinnerOnSelectedListener2());
	}
	
	/**
	 * fileName stays null until a photo result is processed, and the next button blocks on that.
	 */
	private Bitmap camera_mediabm;
	private String fileName;
	/**
	 * Chosen so that it cannot collide with the 8888 and 8887 request codes handled below.
	 */
	private Integer ADDRESSCHECK = 1234;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Reads a Bitmap from the "data" extra and scales it with MyUtil.imageZoom at 400.0. It
		// then shows the result and keeps the path MyUtil.picStore returns as fileName.
		if(requestCode == 8888){
			if(data != null){
			    camera_mediabm = (Bitmap) data.getExtras().get("data");
			    if(camera_mediabm != null){
					camera_mediabm = MyUtil.imageZoom(camera_mediabm, 400.0);
					iv.setImageBitmap(camera_mediabm);
					
					fileName = MyUtil.picStore(camera_mediabm);
			    }
			}
		}
		else if(requestCode == 8887){
			if(data != null){
				Uri selectedImageUri = data.getData();
				if (selectedImageUri != null) {
					try {
						camera_mediabm = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImageUri));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
				if(camera_mediabm != null){
					camera_mediabm = MyUtil.imageZoom(camera_mediabm, 400.0);
					iv.setImageBitmap(camera_mediabm);
					
					fileName = MyUtil.picStore(camera_mediabm);
			    }
			}
		}
		else if(requestCode == ADDRESSCHECK && resultCode == RESULT_OK){
			if(data != null){
				@SuppressWarnings("unchecked")
				HashMap<String, String> hashMap = (HashMap<String, String>)data.getSerializableExtra("hashmap");
				
				dz.setText(hashMap.get("dz"));
				yb.setText(hashMap.get("yb"));
			}
		}
	}
	

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(counterActionReceiver);
	}

	private BroadcastReceiver counterActionReceiver;
	class SpinnerOnSelectedListener1 implements AdapterView.OnItemSelectedListener{
	        @Override
	        public void onItemSelected(AdapterView<?> parent, View view,
	                int position, long id) {

	            if(parent.getItemAtPosition(position) != null){
	            	blyyobj = (Needreceipt)parent.getItemAtPosition(position);
	            	
	            }
	        }
	        @Override
	        public void onNothingSelected(AdapterView<?> parent) {
	        }       
	}
	
	class SpinnerOnSelectedListener2 implements AdapterView.OnItemSelectedListener{
	        @Override
	        public void onItemSelected(AdapterView<?> parent, View view,
	                int position, long id) {

	            if(parent.getItemAtPosition(position) != null){
	            	lqfsobj = (Needreceipt)parent.getItemAtPosition(position);
	            	
	            	// Id "1" shows the address and postcode rows and gives lllqfs the
	            	// middle-rounded background. Any other id hides both rows and gives it the
	            	// bottom-rounded background.
	            	if("1".equals(lqfsobj.getId())){
	            		lllqfs.setBackgroundResource(R.drawable.background_view_rounded_middle);
	            		lldz.setVisibility(View.VISIBLE);
	            		llyb.setVisibility(View.VISIBLE);
	            	}
	            	else {
						lllqfs.setBackgroundResource(R.drawable.background_view_rounded_bottom);
						lldz.setVisibility(View.GONE);
	            		llyb.setVisibility(View.GONE);
					}
	            }
	        }
	        @Override
	        public void onNothingSelected(AdapterView<?> parent) {
	        }       
	}
}
