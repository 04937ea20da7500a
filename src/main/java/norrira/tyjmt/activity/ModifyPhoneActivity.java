/*
 * Lets the user move the account to a new phone number: the old number comes in through the
 * "phone" intent extra, one button requests an SMS code for the new number via Consts.JMT_AUTHSMS,
 * and the other submits the new number and code via Consts.JMT_SMSPHONE_IN. An SMS receiver
 * registered in onCreate reads incoming messages and, when the body holds the known prompt text,
 * copies the six characters after it into the code field. onDestroy unregisters that receiver, so
 * registration and unregistration must stay paired. Both buttons require the trimmed number to be
 * exactly 11 characters long.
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

/**
 * 天翼警民通-修改/换绑手机号  ---换绑手机号码
 */
public class ModifyPhoneActivity extends FrameActivity  {
	
	/**
	 * Built and registered in onCreate and unregistered in onDestroy; both calls must get this
	 * same instance.
	 */
	private BroadcastReceiver counterActionReceiver;
	EditText randnumET,phoneET;
	Button bindBTN;
	private TextView et_oldphone;
	private Button btn_randnum;
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.modify_phone);
		et_oldphone=(TextView)findViewById(R.id.et_oldphone);
		phoneET = (EditText) findViewById(R.id.et_phone);
		randnumET = (EditText) findViewById(R.id.et_randnum);
		bindBTN = (Button) findViewById(R.id.btn_bind);
		btn_randnum = (Button) findViewById(R.id.btn_randnum);
		intent=getIntent();
		MyUtil.hideInput(this, phoneET);
		// Shows the current number handed over by the starting intent; getStringExtra returns null
		// when the extra is absent.
		et_oldphone.setText(intent.getStringExtra("phone"));
		bindBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyUtil.hideInput(ModifyPhoneActivity.this, phoneET);
				
				String phoneStr = phoneET.getText().toString().trim();
				String randnumStr = randnumET.getText().toString().trim();
				// Checks run in order: empty number, then a length other than 11 (a 10-digit
				// "1380013800" is rejected), then an empty code. The request is sent only when all
				// three pass.
				if (!MyUtil.isNotNull(phoneStr)) {
					Toast.makeText(ModifyPhoneActivity.this, "请输入手机号", Toast.LENGTH_LONG)
							.show();
				} else if (phoneET.getText().toString().trim().length() != 11) {
					Toast.makeText(ModifyPhoneActivity.this, "手机号码格式错误", Toast.LENGTH_LONG).show();
				} else if(!MyUtil.isNotNull(randnumStr)){
					Toast.makeText(ModifyPhoneActivity.this, "请输入验证码", Toast.LENGTH_LONG).show();
				}else{
					// Sends the trimmed new number as "smsphone" and the trimmed code as
					// "authsms". Only the success callback reacts, and it just shows a toast.
					httpNet(
							ModifyPhoneActivity.this, Consts.JMT_SMSPHONE_IN,
							new String[][] { { "smsphone", phoneStr },{"authsms",randnumStr} },
							null, new NetCallBack() {
								@Override
								public void successGoTo(
										ArrayList<HashMap<String, String>> xmlData) {
									Toast.makeText(ModifyPhoneActivity.this, "号码修改成功!", Toast.LENGTH_LONG).show();
								}
							});
				}
			}
		});
		/****************Part 2 : 初始化BroadcastReceiver****************/	
			counterActionReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					//接受短信广播的意图
					Bundle bundle = intent.getExtras();
					if(bundle!=null){
						// The "pdus" extra carries one raw PDU per message part. An empty array
						// returns early, and only the first part is decoded.
						Object[] pdusObj = (Object[]) bundle.get("pdus");	
						if(pdusObj.length==0) return;
						Object pdus = pdusObj[0];	
						SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus);
		
						String messageBody = sms.getMessageBody();
						// 接受时间
						Date receiveDate = new Date(sms.getTimestampMillis());
						// The formatted receive time and the sender address are used only for the
						// log line below.
						SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String receiveTime = sDateFormat.format(receiveDate); 
						//发送人手机号
						String senderNumber = sms.getOriginatingAddress();
						// 自动填入短信中的6位验证码
						if(messageBody!=null&&messageBody.indexOf("警民通提醒您:您该次使用的验证码为")!=-1){
							// The offset is the position where the prefix was found plus the prefix
							// length. The code is taken as the 6 characters after the prefix,
							// when that many characters follow it.
							int index=messageBody.indexOf("警民通提醒您:您该次使用的验证码为")+"警民通提醒您:您该次使用的验证码为".length();
							// Example: if the prefix ends at index 20 and the body is 26
							// characters long, substring(20, 26) fills the field. A 25-character
							// body fills nothing.
							if(index+6<=messageBody.length()){
						    String yzm=messageBody.substring(index, index+6);
							randnumET.setText(yzm);
							}
						}
						LogMgr.showLog("发送人："+senderNumber+"接受时间："+receiveTime);
					}
				}
			};


		// Matches the system SMS-received broadcast. The receiver only gets it while registered,
		// that is, between onCreate and onDestroy.
		IntentFilter counterActionFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		//重要：注册广播，使广播接收者工作
		registerReceiver(counterActionReceiver, counterActionFilter);	
		btn_randnum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(phoneET.getText().toString() == null || phoneET.getText().toString().trim().length()<1){
					Toast.makeText(ModifyPhoneActivity.this, "请输入手机号码", Toast.LENGTH_LONG).show();
				}else{
					if (phoneET.getText().toString().trim().length()!=11) {
						Toast.makeText(ModifyPhoneActivity.this, "手机号码格式错误", Toast.LENGTH_LONG).show();
					}else{
						// Requests a code for the entered number. On success a short toast tells
						// the user to watch for the SMS, which the receiver above can then pick
						// up.
						httpNet(ModifyPhoneActivity.this, Consts.JMT_AUTHSMS, 
								new String[][] { { "phone", phoneET.getText().toString() } }, null,
								new NetCallBack() {
									@Override
									public void successGoTo(
											ArrayList<HashMap<String, String>> xmlData) {
										Toast.makeText(ModifyPhoneActivity.this, "验证码已下发到手机,请注意收短信", Toast.LENGTH_SHORT).show();
								}
						});
					}	
				}
			}
		});
		
	}
	
	@Override
	protected void onDestroy(){
		/********Part 3 : 注销BroadcastReceiver*********/	
		super.onDestroy();
		// Must run once for each registration in onCreate. Without it the receiver would outlive
		// the activity.
		unregisterReceiver(counterActionReceiver);
	}
}
