/*
 * Collects the data for this request and submits it together with the plate number and plate type
 * passed in by the starting intent. The data are an SMS verification code, a reason from one
 * spinner, a collection method from another and an entrusted unit, plus a mailing address and
 * postal code when the collection method id is "1". The two spinner listeners keep blyyobj and
 * lqfsobj set to the current selections, and the submit handler reads both. A broadcast receiver
 * lives from onCreate to onDestroy and fills the code field from an incoming text message, while
 * the address picker's result fills the address and postcode fields. On success the tag and the
 * returned business number go to the success screen, and this screen closes.
 */
package norrira.tyjmt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.gsm.SmsMessage;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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

public class TrafficBusinessBanLiWTHFJDCJYHGBZShuRuActivity extends FrameActivity{
	
	/**
	 * Holds the starting intent; only onCreate reads its extras.
	 */
	private Intent intent;
	
	private TextView title;
	private TextView dhhm;
	private Button yzmbtn,nextbtn;
	private EditText yzm;
	private Spinner blyy,lqfs;
	private ArrayList<Needreceipt> needList,lqfsList;
	/**
	 * Both stay null until their spinner first reports a selection; the submit handler calls
	 * blyyobj.getName() and lqfsobj.getId().
	 */
	private Needreceipt blyyobj,lqfsobj;
	private EditText entrustmechanism;
	private EditText yb,dz;
	private ImageView ivsjrdz;
	private BroadcastReceiver counterActionReceiver;//接收验证码用的
	private LinearLayout llstdw,lldz,llyb;
	
	// 选择收件人地址的请求码
  	private Integer ADDRESSCHECK=1234;
  	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, because Android rejects feature
		// requests once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessbanliwthfjdcjyhgbzshuru);
		
		intent=getIntent();
		// Declared final so the anonymous listeners can capture them; hphm and hpzl go straight
		// into the submit request, and tag is passed on to the success screen.
		final String tag=intent.getStringExtra("tag");
		final String hphm=intent.getStringExtra("hphm");
		final String hpzl=intent.getStringExtra("hpzl");
		
		title=(TextView) findViewById(R.id.title);
		nextbtn=(Button) findViewById(R.id.nextbtn);
		MyUtil.jdcinit(tag, title);
		yzmbtn=(Button) findViewById(R.id.yzmbtn);
		yzm=(EditText) findViewById(R.id.yzm);
		blyy=(Spinner) findViewById(R.id.blyy);
		lqfs=(Spinner) findViewById(R.id.lqfs);
		entrustmechanism=(EditText) findViewById(R.id.entrustmechanism);
		yb=(EditText) findViewById(R.id.yb);
		dz=(EditText) findViewById(R.id.dz);
		ivsjrdz=(ImageView)findViewById(R.id.ivsjrdz);
		llstdw=(LinearLayout)findViewById(R.id.llstdw);
		lldz=(LinearLayout)findViewById(R.id.lldz);
		llyb=(LinearLayout)findViewById(R.id.llyb);
		
		needList=new TraDictionConsts().getBanLiBHYY();
		lqfsList=new TraDictionConsts().getBanLiLqfs();
		
		blyy.setPrompt("办理原因");
		lqfs.setPrompt("领取方式");
		initSpinner1();
		initSpinner2();
		
		dhhm=(TextView)findViewById(R.id.dhhm);
		// Reads the same stored "phone1" value that getYzm sends, so the number shown is the one
		// the code is texted to.
		dhhm.setText(MyUtil.getDate(this, "phone1", Consts.xmlname));
		
		// Only the first PDU of each broadcast is parsed, so a message split into several parts is
		// searched in its first part only.
		counterActionReceiver = new BroadcastReceiver() {
	            public void onReceive(Context context, Intent intent) {
	                Bundle bundle = intent.getExtras();
	                if (bundle != null)
	                {
	                    Object[] pdusObj = (Object[]) bundle.get("pdus");
	                    // An empty PDU array ends the handler without touching the field or
	                    // writing a log line.
	                    if (pdusObj.length == 0)
	                    {
	                        return;
	                    }
	                    Object p = pdusObj[0];

	                    SmsMessage msg = SmsMessage.createFromPdu((byte[]) p);

	                    // 短信内容
	                    String msgTxt = msg.getMessageBody();
	                    // 接收时间
	                    Date date = new Date(msg.getTimestampMillis());
	                    // The formatted time is used only in the log line below.
	                    SimpleDateFormat format = new SimpleDateFormat(
	                            "yyyy-MM-dd HH:mm:ss");
	                    String receiveTime = format.format(date);
	                    String senderNumber = msg.getOriginatingAddress();

	                    // Only a body containing the fixed prefix changes the code field; every
	                    // message that gets this far is still logged.
	                    if (msgTxt != null
	                    		&& msgTxt.indexOf("警民通提醒您:您该次使用的验证码为") != -1)
	                    {
	                        
	                        // The offset is where the prefix ends, wherever it stands in the body;
	                        // the six characters after it are the code.
	                        int index = msgTxt.indexOf("警民通提醒您:您该次使用的验证码为") + "警民通提醒您:您该次使用的验证码为".length();

	                        // Guards the substring: if the prefix ends at offset 20 of a
	                        // 26-character body, 20+6=26 is within bounds and characters 20 to 25
	                        // are taken, while a 25-character body leaves the field unchanged.
	                        if (index + 6 <= msgTxt.length()) {
		                        String yzmtxt = msgTxt.substring(index, index + 6);
		                        yzm.setText(yzmtxt);
	                        }

	                    }

	                    // 短信内容含验证码，不写入日志
	                    LogMgr.showLog("发送人：" + senderNumber
	                            + "接受时间：" + receiveTime);
	                }
	            }
	        };

	 // Registered at runtime for the SMS_RECEIVED action; onDestroy unregisters this same receiver
	 // instance.
	 IntentFilter counterActionFilter = new IntentFilter(
	            "android.provider.Telephony.SMS_RECEIVED");
	 registerReceiver(counterActionReceiver, counterActionFilter);
		
		// 事件监听
		//获取手机短信验证码
		yzmbtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				getYzm();
			}
		});
		// 实时填写地址
		ivsjrdz.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(
						TrafficBusinessBanLiWTHFJDCJYHGBZShuRuActivity.this,
						MyAddressCheckActivity.class);
				// The ADDRESSCHECK request code lets onActivityResult recognise the picker's reply
				// and copy its address and postcode into the form.
				startActivityForResult(intent, ADDRESSCHECK);
			}
		});
		
		nextbtn.setOnClickListener(new OnClickListener() {	
			public void onClick(View v) {			
				// Checks run in order (code, entrusted unit, then address, postcode and postcode
				// format only for collection id "1"); the first failure shows its message through
				// errorRemind and no request is sent.
				String yzmtxt=yzm.getText().toString();
				String ybtxt=yb.getText().toString();
				String dztxt=dz.getText().toString();
				String entrustmechanismtxt=entrustmechanism.getText().toString();
				if(!MyUtil.isNotNull(yzmtxt)){
					errorRemind(yzm, "请输入验证码");
				}else if(!MyUtil.isNotNull(entrustmechanismtxt)){
					errorRemind(entrustmechanism, "请输入受托单位");
				}else{// 需要输入的是收件人地址，才需要校验
					// Id "1" is the same collection method that makes the address and postcode
					// rows visible in SpinnerOnSelectedListener2.
					if ("1".equals(lqfsobj.getId())) {
						if(!MyUtil.isNotNull(dztxt))
						{
							errorRemind(dz, "请输入收件人地址");
							return;
						}
						
						if(!MyUtil.isNotNull(ybtxt))
						{
							errorRemind(yb, "请输入邮政编码");
							return;
						}
						
						// Format is checked only after the empty check, so an empty postcode gets
						// the "please enter" message, not the format one.
						if(!RegExpValidator.IsPostalcode(ybtxt))
						{
							errorRemind(yb, "邮编格式错误");
							return;
						}
					}
					
					// The tracking event is recorded before the request, so it is counted even if
					// the request then fails.
					UBTracker.onEvent(TrafficBusinessBanLiWTHFJDCJYHGBZShuRuActivity.this, MaiDianConsts.jybztj_jmt);
					
					
					try {
						// Free-text values (reason name, address, entrusted unit) are URL-encoded
						// as GBK; the code, collection id, postcode, plate type and plate number
						// go unencoded. For collection methods other than "1", address and zip
						// carry whatever the hidden fields hold, possibly empty. The response
						// field "ywblh" is requested.
						httpNet(TrafficBusinessBanLiWTHFJDCJYHGBZShuRuActivity.this,
								Consts.JXT_WTHGJDC,
								new String[][]{ { "smscode",yzmtxt }, {"bizreason",URLEncoder.encode(blyyobj.getName(),"GBK")},{"lqfs",lqfsobj.getId()},{"address",URLEncoder.encode(dztxt,"GBK")},{"zip",ybtxt},{"platenumtype", hpzl},{ "platenum", hphm },{"entrustmechanism",URLEncoder.encode(entrustmechanismtxt,"GBK")}},
								new String[] { "ywblh" },
								new NetCallBack() {
									public void successGoTo(
											ArrayList<HashMap<String, String>> value) {
										Intent intent = new Intent(
												TrafficBusinessBanLiWTHFJDCJYHGBZShuRuActivity.this,
												TrafficBusinessBanLiSuccessActivity.class);
										intent.putExtra("tag", tag);
										//业务办理号
										if(value.size()>0)
											intent.putExtra("ywblh",value.get(0).get("ywblh"));
										startActivity(intent);
										// Closing the form keeps back navigation from returning to
										// an already submitted request.
										finish();
									}
								});
					} catch (UnsupportedEncodingException e) {
						// If GBK encoding is unavailable, the trace is printed and nothing is
						// sent.
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**
	 * 获取验证码
	 */
	private void getYzm(){
		// Sends the stored "phone1" number with no response fields requested; on success only a
		// toast is shown, and the code itself later reaches yzm through the SMS receiver.
		httpNet(TrafficBusinessBanLiWTHFJDCJYHGBZShuRuActivity.this,
				Consts.JMT_AUTHSMS,
				new String[][]{ { "phone",MyUtil.getDate(TrafficBusinessBanLiWTHFJDCJYHGBZShuRuActivity.this, "phone1", Consts.xmlname) } },
				null, new NetCallBack() {
					public void successGoTo(
							ArrayList<HashMap<String, String>> value) {
						Toast.makeText(TrafficBusinessBanLiWTHFJDCJYHGBZShuRuActivity.this, "验证码已下发到手机,请注意收短信",
								Toast.LENGTH_LONG).show();
					}
				});
	}
	
	/*
	 * 获取需要提交事理的原因
	 */
	public void initSpinner1() {
		// Binds the reason list; the listener keeps blyyobj in step with the selection.
		TrafficBusinessNeedReceiptAdapter adapter = new TrafficBusinessNeedReceiptAdapter(
				needList, TrafficBusinessBanLiWTHFJDCJYHGBZShuRuActivity.this);
		blyy.setAdapter(adapter);
		blyy.setOnItemSelectedListener(new SpinnerOnSelectedListener1());
	}

	/*
	 * 选择领取方式
	 */
	public void initSpinner2() {
		TrafficBusinessNeedReceiptAdapter adapter = new TrafficBusinessNeedReceiptAdapter(
				lqfsList, TrafficBusinessBanLiWTHFJDCJYHGBZShuRuActivity.this);
		lqfs.setAdapter(adapter);
		lqfs.setOnItemSelectedListener(new SpinnerOnSelectedListener2());
	}
	
	/**
	 * A null item at the chosen position is ignored, so blyyobj keeps its previous value.
	 */
	class SpinnerOnSelectedListener1 implements OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (parent.getItemAtPosition(position) != null) {
				blyyobj = (Needreceipt) parent.getItemAtPosition(position);
			}

		}

		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	class SpinnerOnSelectedListener2 implements OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (parent.getItemAtPosition(position) != null) {
				lqfsobj = (Needreceipt) parent.getItemAtPosition(position);
				// For id "1" the address and postcode rows are shown and the entrusted-unit row
				// takes the middle background; for any other id those rows are hidden and that row
				// takes the bottom background.
				if ("1".equals(lqfsobj.getId())) {
					llstdw.setBackgroundResource(R.drawable.background_view_rounded_middle);
					lldz.setVisibility(View.VISIBLE);
					llyb.setVisibility(View.VISIBLE);
					
				}else{
					llstdw.setBackgroundResource(R.drawable.background_view_rounded_bottom);
					lldz.setVisibility(View.GONE);
					llyb.setVisibility(View.GONE);
				}
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {

		}

	}
	
	// 返回操作
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on the picker's own request code with RESULT_OK and a non-null intent;
		// cancelled picks leave the fields as they were.
		if (requestCode == ADDRESSCHECK && resultCode == RESULT_OK
				&& data != null) {
			// 收件人地址
			HashMap<String, String> hashMap = (HashMap<String, String>) data
					.getSerializableExtra("hashmap");
			// The picker returns a serialized map whose "dz" and "yb" entries fill address and
			// postcode.
			dz.setText(hashMap.get("dz"));
			yb.setText(hashMap.get("yb"));
		}
	}
	
	protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(counterActionReceiver);
    }
}
