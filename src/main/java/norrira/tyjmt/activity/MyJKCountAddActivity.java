/*
 * Adds a bank payment account (bank type, account number entered twice and an SMS verification
 * code) and returns the saved record to the activity that started it. onCreate fills the bank-type
 * spinner and registers an SMS receiver that puts an incoming verification code into the code
 * field. The code button calls getYzm to have the server send a code to the stored phone number.
 * The add button checks the fields and builds a parameter map, which optDocument posts before it
 * returns the map as the result and finishes.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.TrafficBusinessLQFSAdapter;
import norrira.tyjmt.bean.Lqfs;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.ImmDictionaryConsts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MyJKCountAddActivity extends FrameActivity {
	
	private Button btn_add;
	private Button btn_cancel;
	
	private EditText bankaccountqr;
	private EditText bankaccount;
	private Spinner banktype;
	private EditText yzm;
	private TextView dhhm;
	private Button yzmbtn;
	/**
	 * The launching Intent, kept so optDocument can reuse it as the result Intent that carries the
	 * new record back to the caller.
	 */
	private Intent intent;
	/** 银行类型 集合 */
	private List<Lqfs> bankTypelist;
	/** 银行类型 */
	private Lqfs bankTypeObj;
	/** 短信服务 广播接收器 */
	private BroadcastReceiver counterActionReceiver; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, because Android rejects a
		// feature request once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myjkcountadd);
		
		btn_add=(Button) findViewById(R.id.btn_add);
		btn_cancel=(Button) findViewById(R.id.btn_cancel);
		banktype = (Spinner) findViewById(R.id.banktype);
		bankaccount=(EditText) findViewById(R.id.bankaccount);
		bankaccountqr=(EditText) findViewById(R.id.bankaccountqr);
		yzmbtn=(Button) findViewById(R.id.yzmbtn);
		yzm=(EditText) findViewById(R.id.yzm);
		intent=getIntent();
		// The list must be loaded before initSpinner1 runs, because the spinner's adapter is built
		// from it.
		bankTypelist = new ImmDictionaryConsts().getBankType();;
		banktype.setPrompt("开户银行类别");
		this.initSpinner1();
		
		dhhm = (TextView) findViewById(R.id.dhhm);
		// Shows the value stored under "phone1" in Consts.xmlname, the same lookup getYzm sends as
		// the "phone" parameter, so the user sees which number the code goes to.
		dhhm.setText(MyUtil.getDate(this, "phone1", Consts.xmlname));
		counterActionReceiver = new BroadcastReceiver()
		{
		public void onReceive(Context context, Intent intent)
		{
			
			Bundle bundle = intent.getExtras();
			if(bundle != null)
			{
				//从Bundle中获取短信对象
				Object[] pdusObj = (Object[])bundle.get("pdus");

				if(pdusObj != null && pdusObj.length != 0)
				{
					// Only the first PDU is decoded, so text in later parts of a multipart message
					// is not searched for the code.
					Object pds = pdusObj[0];
					SmsMessage createFromPdu = SmsMessage.createFromPdu((byte[])pds);

					//获取短信内容
					String msgTxt = createFromPdu.getMessageBody();
					Date curDate = new Date(createFromPdu.getTimestampMillis());
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					//获取接受时间
					String recvTime = formatter.format(curDate);

					//获取短信发送人号码
					String senderNumber = createFromPdu.getOriginatingAddress();
					// The code is the six characters right after the prefix. The length check keeps
					// substring in range when the message is short.
					if(msgTxt!=null && msgTxt.indexOf("警民通提醒您:您该次使用的验证码为")!=-1){
						int strart = msgTxt.indexOf("警民通提醒您:您该次使用的验证码为") + "警民通提醒您:您该次使用的验证码为".length();
						if(msgTxt.length() >= strart+6){
							String yzmtxt = msgTxt.substring(strart, strart+6);
							yzm.setText(yzmtxt);
						}
					}
					LogMgr.showLog("发送人：" + senderNumber + "接受时间："+ recvTime);
					}
				}
			}

		};

		//注册短信监视器
		IntentFilter counterActionFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// The broadcastPermission argument limits delivery to senders holding BROADCAST_SMS; the
		// receiver stays registered until onDestroy.
		registerReceiver(counterActionReceiver, counterActionFilter, "android.permission.BROADCAST_SMS", null);
		
		yzmbtn.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
            	getYzm();
            }
        });
    	btn_cancel.setOnClickListener(new OnClickListener() {

    		public void onClick(View v) {
    			finish();
    		}
    	});
    	btn_add.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				String yzmtxt=yzm.getText().toString();
				String bankaccounttxt=bankaccount.getText().toString();
				String bankaccountqrtxt=bankaccountqr.getText().toString();
				// Checks run in order and stop at the first empty field, so only one reminder is
				// shown per click: code first, then account, then confirmation.
				if(!MyUtil.isNotNull(yzmtxt)){
					errorRemind(yzm, "请输入验证码");
				}else if(!MyUtil.isNotNull(bankaccounttxt)){
					errorRemind(bankaccount, "请输入开户银行帐号");	
				}else if(!MyUtil.isNotNull(bankaccountqrtxt)){
					errorRemind(bankaccountqr, "请再次输入开户银行帐号");
				}else{
					// Exact String comparison with no trimming, so a trailing space in either
					// field counts as a mismatch.
					if(bankaccountqrtxt.equals(bankaccounttxt)){
						HashMap<String, String> hash=new HashMap<String, String>();
						try {
							// The bank name is URL-encoded as GBK, while the id is sent as is. The
							// selected type fills both the account and payment bank fields, and
							// contractno is sent empty.
							hash.put("bankname", URLEncoder.encode(bankTypeObj.getName(),"GBK"));
							hash.put("banktype", bankTypeObj.getId());
							hash.put("bankaccount", bankaccounttxt);
							hash.put("paymentbanktype", bankTypeObj.getId());
							hash.put("paymentbankname", URLEncoder.encode(bankTypeObj.getName(),"GBK"));
							hash.put("contractno", "");
							hash.put("smscode", yzmtxt);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						optDocument(hash);
					}else{
						Toast.makeText(MyJKCountAddActivity.this, "两次输入银行帐号不同，请重新输入", Toast.LENGTH_SHORT).show();
					}
				}
				
			}
		});
	}
	
	private void getYzm() {
        //请求下发短信验证码
        httpNet(this, Consts.JMT_AUTHSMS,
            new String[][] { { "phone", MyUtil.getDate(MyJKCountAddActivity.this, "phone1", Consts.xmlname) } },
            null,
            new NetCallBack() {
				
				@Override
				public void successGoTo(ArrayList<HashMap<String, String>> maplist) {
					Toast.makeText(MyJKCountAddActivity.this, "验证码已下发到手机,请注意收短信", Toast.LENGTH_LONG).show();
				}
			});
    }
	
	/**
	 * 添加数据
	 * @param hash
	 */
	public void optDocument(final HashMap<String, String> hash) {
		// Copies the map entries into request name/value pairs and asks for "maxid" in the
		// response, which becomes the new record's id.
		httpNet(this, Consts.JXT_DBBANK,
				new String[][]
						{
							{"smscode", hash.get("smscode")}, 
							{"bankname", hash.get("bankname")}, 
							{"banktype", hash.get("banktype")}, 
							{"bankaccount", hash.get("bankaccount")}, 
							{"paymentbanktype", hash.get("paymentbanktype")}, 
							{"paymentbankname", hash.get("paymentbankname")}, 
							{"contractno", hash.get("contractno")} 
						}, 
						new String[]{"maxid"}, new NetCallBack() {
					
					@Override
					public void successGoTo(ArrayList<HashMap<String, String>> maplist) {
						Bundle bundle=new Bundle();
						// An empty result list leaves the activity open with no message. Otherwise
						// the returned id is stored as string1, and account and type are copied to
						// string3 and string4, the keys MyJKCountEditActivity reads.
						if(maplist.size()>0){
							String id = maplist.get(0).get("maxid");
							hash.put("string1" , id);
							hash.put("string3" , hash.get("bankaccount"));
							hash.put("string4" , hash.get("banktype"));
							bundle.putSerializable("value", hash);
							intent.putExtras(bundle);
							// The result is set before finish so that the caller receives
							// RESULT_OK with the map under "value".
							setResult(RESULT_OK, intent);
							finish();
							Toast.makeText(MyJKCountAddActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * 初始化Spinner
	 */
	public void initSpinner1() {
		//将适配器与spinner绑定 
		TrafficBusinessLQFSAdapter typeAdapter1 = new TrafficBusinessLQFSAdapter(bankTypelist, this);
		// Selecting an item fires SpinnerOnSelectedListener1, which sets bankTypeObj, the object
		// the add button reads.
		banktype.setAdapter(typeAdapter1);
		//Spinner 监听 
		banktype.setOnItemSelectedListener(new SpinnerOnSelectedListener1());
	}

	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate, so the receiver is not left registered
		// after the activity is gone.
		unregisterReceiver(counterActionReceiver); 
	}
	/**
	 * Spinner 监听
	 */
	class SpinnerOnSelectedListener1 implements OnItemSelectedListener {

	    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
	        if (adapterView.getItemAtPosition(position) != null) {
	        	// Null items are ignored, so the previous selection stays in bankTypeObj.
	        	bankTypeObj = (Lqfs) adapterView.getItemAtPosition(position);
	        }
	    }

	    public void onNothingSelected(AdapterView<?> adapterView) {
	    }
	}
}
