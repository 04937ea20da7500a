/*
 * Collects the details for a vehicle-related application: a reason, a pickup method, an SMS
 * verification code and, for pickup method "1", a postal address and zip code. onCreate wires the
 * views and fills both spinners from TraDictionConsts; their listeners keep the chosen items in
 * blyyobj and lqfsobj. An SMS receiver registered in onCreate and unregistered in onDestroy pastes
 * the code from an incoming message into the code field. The next button validates the form, sends
 * it with the plate data passed in by the Intent, and on success opens the success screen and
 * finishes this one.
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

@SuppressWarnings("serial")
public class TrafficBusinessBanLiBHLJDCJYHGBZShuRuActivity extends FrameActivity{

	/**
	 * Listens for incoming SMS so the verification code can be filled in without typing; it is
	 * created and registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver counterActionReceiver;
	
	/**
	 * Row of the pickup-method spinner; its background changes with the selected method.
	 */
	private LinearLayout lllqfs; 
	/**
	 * The address row is visible only when the pickup method with id "1" is selected.
	 */
	private LinearLayout lldz; 
	private LinearLayout llyb; 
	// Intent
	private Intent intent;
	private TextView title;
	private Spinner blyy,lqfs;//办理原因、领取方式
	private ImageView iv,ivsjrdz; 

	/**
	 * Spinner sources built in onCreate; the selected elements end up in blyyobj and lqfsobj,
	 * which the next button reads.
	 */
	private ArrayList<Needreceipt> needList,lqfsList;
	private Needreceipt blyyobj,lqfsobj;
	private EditText yzm,yb,dz;
	private Button nextbtn,yzmbtn;
	private TextView dhhm;
	
	/**
	 * Request code for the address picker; onActivityResult only accepts results carrying this
	 * value.
	 */
	private Integer ADDRESSCHECK=1234;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds the content, so these two
		// calls stay ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS); 
		setContentView(R.layout.traffic_businessbanlibhljdcjyhgbzshuru);
		intent=getIntent();
		// tag, hphm and hpzl come from the calling screen; hpzl and hphm are sent as the plate
		// type and number, and tag is passed on to the success screen.
		final String tag = intent.getStringExtra("tag");
		final String hphm = intent.getStringExtra("hphm");
		final String hpzl = intent.getStringExtra("hpzl");
		title=(TextView) findViewById(R.id.title);//抬头
		nextbtn=(Button) findViewById(R.id.nextbtn);
		MyUtil.jdcinit(tag, title);
		
		yzmbtn=(Button) findViewById(R.id.yzmbtn);
		yzm=(EditText) findViewById(R.id.yzm);
		iv=(ImageView) findViewById(R.id.iv);      
		  
		blyy=(Spinner)findViewById(R.id.blyy);
		lqfs=(Spinner)findViewById(R.id.lqfs);
		yb=(EditText) findViewById(R.id.yb);
		dz=(EditText) findViewById(R.id.dz);
		ivsjrdz=(ImageView) findViewById(R.id.ivsjrdz);
		lllqfs=(LinearLayout) findViewById(R.id.lllqfs);
		lldz=(LinearLayout) findViewById(R.id.lldz);
		llyb=(LinearLayout) findViewById(R.id.llyb);
		 // The lists must be assigned before initSpinner1 and initSpinner2 run, because the
		 // adapters are built from these fields.
		 needList =new TraDictionConsts().getBanLiBHYY();
		 lqfsList =new TraDictionConsts().getBanLiLqfs();
 		 blyy.setPrompt("办理原因");//提示内容
 		 lqfs.setPrompt("领取方式");//提示内容
 		 initSpinner1();//办理原因
 	 	 initSpinner2();//领取方式
		 
 	 	dhhm=(TextView) findViewById(R.id.dhhm);
		 // Shows the phone number stored under "phone1"; getYzm sends that same stored value when
		 // it requests a code.
		 dhhm.setText(MyUtil.getDate(TrafficBusinessBanLiBHLJDCJYHGBZShuRuActivity.this, "phone1", Consts.xmlname));

		 
		 
		 
		 counterActionReceiver = new BroadcastReceiver() {        
			 // 收到短信后自动填入验证码
		   public void onReceive(Context context, Intent intent) {       
		   	Bundle bundle = intent.getExtras();       
		   	if (bundle == null)   return;                
		   	Object[] pdusObj = (Object[]) bundle.get("pdus");     
		   	if (pdusObj == null || pdusObj.length == 0) return;  
		   	// Only the first PDU is parsed, so a message split into several parts is read only
		   	// from its first segment.
		   	Object p = pdusObj[0];
		   	if (!(p instanceof byte[])) return;
		    SmsMessage msg = SmsMessage.createFromPdu((byte[]) p);       
		    if (msg == null) return;
		    String msgTxt = msg.getMessageBody();   
		    Date date = new Date(msg.getTimestampMillis());   //时间 
		    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");          
		    String receiveTime = format.format(date);         
		    String senderNumber = msg.getOriginatingAddress();    //返回电话号码        
		      if (msgTxt != null 
		      		&& msgTxt.indexOf("警民通提醒您:您该次使用的验证码为")!=-1
		      		) {
		      	// The code is taken as the six characters right after the prefix.
		      	int index=msgTxt.indexOf("警民通提醒您:您该次使用的验证码为")+("警民通提醒您:您该次使用的验证码为").length();
		      	// Bodies with fewer than six characters after the prefix are ignored, so substring
		      	// cannot throw.
		      	if (msgTxt.length() >= index + 6) {
		      		String yzmtxt=msgTxt.substring(index,index+6);
		      		yzm.setText(yzmtxt); 	
		      	}
		      }
		   // Sender and time are logged for every received message, whether or not it held a code.
		   LogMgr.showLog("发送人：" +senderNumber + "接受时间：" + receiveTime); 
		 }       
		};    
		IntentFilter counterActionFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED"); 
		registerReceiver(counterActionReceiver, counterActionFilter);
		   
		 yzmbtn.setOnClickListener(new View.OnClickListener(){
			 @Override
			 public void onClick(View v) {
				 getYzm();
			 }
		});
		 
		 //点击进入收件人地址
		 ivsjrdz.setOnClickListener(new View.OnClickListener(){
			 @Override
			 public void onClick(View v) {
				 Intent intent =new Intent(TrafficBusinessBanLiBHLJDCJYHGBZShuRuActivity.this,MyAddressCheckActivity.class);
				 // The result comes back in onActivityResult under ADDRESSCHECK and fills the
				 // address and zip fields.
				 startActivityForResult(intent, ADDRESSCHECK);
			 }
		});

		 
		nextbtn.setOnClickListener(new View.OnClickListener(){
			@SuppressWarnings("unchecked")
			@Override
			public void onClick(View v) {
				String yzmtxt=yzm.getText().toString();
				String ybtxt=yb.getText().toString();
				String dztxt=dz.getText().toString();
				
				// Checks run in order and stop at the first failure. For example, with pickup id
				// "1", a code entered and an empty address, only the address error shows and
				// nothing is sent. Address and zip are checked only for id "1", the same case in
				// which their rows are shown.
				if(!MyUtil.isNotNull(yzmtxt)){
					errorRemind(yzm, "请输入验证码");
				}else if("1".equals(lqfsobj.getId())&&!MyUtil.isNotNull(dztxt)){
					errorRemind(dz, "请输入收件人地址");
				}else if("1".equals(lqfsobj.getId())&&!MyUtil.isNotNull(ybtxt)){
					errorRemind(yb, "请输入邮政编码");
				}else if("1".equals(lqfsobj.getId())&&!RegExpValidator.IsPostalcode(ybtxt)){
					errorRemind(yb, "邮编格式错误");
				}else{
					UBTracker.onEvent(TrafficBusinessBanLiBHLJDCJYHGBZShuRuActivity.this,MaiDianConsts.bhbztj_jmt);
					try {
						// The reason name and address are URL-encoded as GBK while the array is
						// being built. If that throws, the exception is caught below, only a stack
						// trace is printed, and httpNet is never called. For pickup methods other
						// than "1", the address and zip fields are still sent with whatever text
						// they hold.
						httpNet(TrafficBusinessBanLiBHLJDCJYHGBZShuRuActivity.this,Consts.JXT_JYHGBZ,
										new String[][]{
										{"smscode",yzmtxt},
										{"bizreason",URLEncoder.encode(blyyobj.getName(), "GBK")},
										{"lqfs",lqfsobj.getId()},
										{"address",URLEncoder.encode(dztxt, "GBK")},
										{"zip",ybtxt},
										{"platenumtype",hpzl},
										{"platenum",hphm},
										},
										new String[]{"ywblh"},
										new  NetCallBack() {
								@Override
								public void successGoTo(
										ArrayList<HashMap<String, String>> result) {
									Intent intent=new Intent(TrafficBusinessBanLiBHLJDCJYHGBZShuRuActivity.this,TrafficBusinessBanLiSuccessActivity.class);
									intent.putExtra("tag", tag);// 记住给跳转类型码，便于后期识别哪个被选中
									// The request number is taken from the first result row only
									// when the result has a row; otherwise the success screen
									// opens without "ywblh".
									if(result.size()>0){
										intent.putExtra("ywblh",result.get(0).get("ywblh"));
									}
									startActivity(intent);
									// Finishing removes this form, so Back from the success screen
									// skips it.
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
	
	/**
	 * 向服务器获取验证码
	 */
	private void getYzm() {
		
		// Asks the server to send a code to the stored phone number and passes null for the
		// response keys. The only feedback is the toast on success; the code itself arrives by SMS
		// and is picked up by counterActionReceiver.
		httpNet(TrafficBusinessBanLiBHLJDCJYHGBZShuRuActivity.this,Consts.JMT_AUTHSMS, new String[][]{
				{"phone",MyUtil.getDate(TrafficBusinessBanLiBHLJDCJYHGBZShuRuActivity.this, "phone1", Consts.xmlname)}
				},
				null,
				new  NetCallBack() {
			@Override
			public void successGoTo(
					ArrayList<HashMap<String, String>> result) {
				Toast.makeText(TrafficBusinessBanLiBHLJDCJYHGBZShuRuActivity.this, "验证码已下发到手机,请注意收短信", Toast.LENGTH_LONG).show();
			}
		});
	}
	/**
	 * Binds the reason list to its spinner; the listener keeps blyyobj in step with the selection,
	 * and the next button sends that object's name as the reason.
	 */
	public void initSpinner1(){
		
		TrafficBusinessNeedReceiptAdapter spinnerAdapter = new TrafficBusinessNeedReceiptAdapter(  
												    	 needList, TrafficBusinessBanLiBHLJDCJYHGBZShuRuActivity.this); 
    	blyy.setAdapter(spinnerAdapter);  
    	blyy.setOnItemSelectedListener(new SpinnerOnSelectedListener1());
	}
	/**
	 * Binds the pickup-method list; its listener also shows or hides the address and zip rows.
	 */
	public void initSpinner2(){
		
		TrafficBusinessNeedReceiptAdapter spinnerAdapter = new TrafficBusinessNeedReceiptAdapter(  
												    	 lqfsList, TrafficBusinessBanLiBHLJDCJYHGBZShuRuActivity.this); 
		lqfs.setAdapter(spinnerAdapter);  
		lqfs.setOnItemSelectedListener(new SpinnerOnSelectedListener2());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, or a result that is not RESULT_OK, leaves the fields unchanged.
		if(requestCode==ADDRESSCHECK &&
				resultCode==RESULT_OK 
						){
			if(data!=null){
				@SuppressWarnings("unchecked")
				HashMap<String, String> hashMap=(HashMap<String, String>) data.getSerializableExtra("hashmap");
				dz.setText(hashMap.get("dz")); 
				yb.setText(hashMap.get("yb")); 
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; removing either call breaks the pairing.
		unregisterReceiver(counterActionReceiver);
	}
	/**
	 * 办理原因spinner的点击事件
	 * */
	class SpinnerOnSelectedListener1 implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			 // Null items are skipped, so blyyobj keeps its previous value.
			 if(parent.getItemAtPosition(position)!=null){
		    		 
		    		 blyyobj = (Needreceipt) parent.getItemAtPosition(position);
		    	 }
						
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	}
	
	/**
	 * 领取方式spinner的点击事件
	 * */
	class SpinnerOnSelectedListener2 implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			 if(parent.getItemAtPosition(position)!=null){
		    		 
		    		 lqfsobj = (Needreceipt) parent.getItemAtPosition(position);
		    		 // Id "1" is the method that needs an address. It shows the address and zip
		    		 // rows and gives the method row the middle background; any other id hides
		    		 // them and switches to the bottom background.
		    		 if("1".equals(lqfsobj.getId())){
		    			 lllqfs.setBackgroundResource(R.drawable.background_view_rounded_middle);
		    			 lldz.setVisibility(View.VISIBLE);
		    			 llyb.setVisibility(View.VISIBLE);
		    		 }else{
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
