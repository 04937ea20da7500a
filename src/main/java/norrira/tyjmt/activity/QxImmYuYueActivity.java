/*
 * Lets the user cancel an appointment handed in through the launching intent, gated by an SMS
 * verification code. onCreate reads the type extra and the "value" map, fills the labels,
 * registers an SMS receiver that copies a six-character code into the input field, and wires three
 * buttons. getYzm asks the server to send the code, and qxyy submits it with the appointment id.
 * On success qxyy hands the map and the ALLYWBH field back to the caller through setResult. The
 * receiver registered in onCreate is released in onDestroy.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class QxImmYuYueActivity extends FrameActivity{
	
	/**
	 * Holds the verification code, typed by the user or filled in by the SMS receiver.
	 */
	private EditText yzm;
	private Button next;
	private Button fh;
	private BroadcastReceiver counterActionReceiver;
	/**
	 * Appointment fields from the "value" extra: string1 is sent as the id, and string2 and
	 * string5 are only displayed.
	 */
	private HashMap<String, String> hash;
	private Intent intent;
	private String type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Android requires window features to be requested before setContentView, otherwise it
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.qxyy);
		
		intent=getIntent();
		
		TextView slh = (TextView) findViewById(R.id.slh);
		TextView mm = (TextView) findViewById(R.id.mm);
		TextView dhhm = (TextView) findViewById(R.id.dhhm);
		
		Button btn_randnum = (Button) findViewById(R.id.yzmbtn);
		next = (Button) findViewById(R.id.next);
		fh = (Button) findViewById(R.id.fh);
		yzm = (EditText) findViewById(R.id.yzm);
		
		//取得跳转类型
		type=intent.getStringExtra("type");
		//接收预约的hashmap
		hash= (HashMap<String,String>) intent.getExtras().getSerializable("value");
		//赋值
		slh.setText(hash.get("string2"));
		mm.setText(hash.get("string5"));
		dhhm.setText(MyUtil.getDate(QxImmYuYueActivity.this,"phone1", Consts.xmlname));
		
		//接收短信监听
		counterActionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            	//先监听接收的短信
                Bundle bundle = intent.getExtras();
                if(bundle != null){
                    // "pdus" carries the raw message parts; only objs[0] is parsed below, so the
                    // code must lie in the first part.
                    Object[] objs = (Object[])bundle.get("pdus");
                    if(objs==null || objs.length==0){
                    }else{
                    	Object obj=objs[0];
                        SmsMessage msg = SmsMessage.createFromPdu((byte[]) obj);
                        String msgTxt = msg.getMessageBody();
                        Date date = new Date(msg.getTimestampMillis());//时间
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String receiveTime = format.format(date);
                        String senderNumber = msg.getOriginatingAddress();//发送者手机号
                        if(msgTxt!=null){
                        	int index=msgTxt.indexOf("警民通提醒您:您该次使用的验证码为");
                        	if(index!=-1){
                        		//验证码紧跟在提示语之后，共6位
                        		int index1=index+"警民通提醒您:您该次使用的验证码为".length();
                        		// The prompt is 17 characters, so a match at index 0 gives index1
                        		// = 17 and needs a body of at least 23 characters to take
                        		// characters 17 to 22; a shorter body leaves the field unchanged.
                        		if(index1+6<=msgTxt.length()){
                        			String yzmtxt= msgTxt.substring(index1, index1+6);
                        			yzm.setText(yzmtxt);
                        		}
                        	}
                        }
                        LogMgr.showLog("发送人："+ senderNumber + "  接受时间："+receiveTime);
                    }
                }
            }
        };
        //注册短信接收
        IntentFilter counterActionFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Requiring BROADCAST_SMS means only senders holding that permission can reach this
        // receiver.
        registerReceiver(counterActionReceiver, counterActionFilter, "android.permission.BROADCAST_SMS", null);
		
		//获取验证码
		btn_randnum.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				getYzm();
			}
		});
		//返回
		fh.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				finish();
			}
		});
		//下一步
		next.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				String yzmtxt=yzm.getText().toString();
				// On an empty entry errorRemind flags the field and no request is sent.
				if(!MyUtil.isNotNull(yzmtxt)){
					errorRemind(yzm, "请输入验证码");
				}else{
					qxyy(yzmtxt);
				}
			}
		});
	}
	//获得验证码
	private void getYzm(){
		// Uses the same phone1 lookup that fills dhhm, so the code goes to the number shown on
		// screen.
		String[][] param1 = { {"phone", MyUtil.getDate(QxImmYuYueActivity.this,"phone1", Consts.xmlname)} };
		httpNet(this, Consts.JMT_AUTHSMS, param1, null,new NetCallBack(){

			@Override
			public void successGoTo(ArrayList<HashMap<String, String>> result) {
				Toast.makeText(QxImmYuYueActivity.this, "验证码已下发到手机,请注意收短信", 1).show();
			}
			
		});
	}
	//取消预约
	private void qxyy(String yzmtxt){
		
		String[][] param1 = { {"smscode",yzmtxt},
							  {"type",type},
							  {"id",hash.get("string1")}};
		
		// Names the result fields to return; only ALLYWBH is read on success.
		String[] param2={"YYYWBH","ALLYWBH"};
		
		httpNet(this, Consts.JXT_IMMQXYY, param1,param2, new NetCallBack(){

			@Override
			public void successGoTo(ArrayList<HashMap<String, String>> result) {
				
				// Expects result to hold at least one row.
				String ywbh=result.get(0).get("ALLYWBH");
				
				Bundle bundle=new Bundle();
				//putExtra--value：hashmap
				bundle.putSerializable("hashmap", hash);
				//putSerializable--value：ywbh
				bundle.putSerializable("ywbh", ywbh);
				// Reuses the launching intent, so the caller gets back its own extras plus hashmap
				// and ywbh.
				intent.putExtras(bundle);
				// 设置返回数据
				QxImmYuYueActivity.this.setResult(RESULT_OK, intent);
				//关闭页面
				finish();
				//提示
				Toast.makeText(QxImmYuYueActivity.this, "取消成功", 0).show();
			}
			
		});
	}
	
	//注销短信监听
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; without it the receiver outlives the activity.
		unregisterReceiver(counterActionReceiver);
	}
	
}
