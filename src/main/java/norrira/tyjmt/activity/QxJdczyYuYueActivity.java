/*
 * Shows a booking's serial number and password from the "value" extra. On the next button it posts
 * them to one of two cancel endpoints, chosen by the "type" extra, and a successful cancel returns
 * RESULT_OK with the original map attached, then closes. While the screen is open, an SMS
 * broadcast receiver registered in onCreate checks the first incoming message for the
 * verification-code prefix. It logs only the sender and the time. onDestroy unregisters the
 * receiver, pairing it with the registration.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.gsm.SmsMessage;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class QxJdczyYuYueActivity extends FrameActivity {
	
	private Intent intent = null;
	private TextView  slh,mm;
	private Button next,fh;
	/**
	 * Holds the booking record: string2 and string5 fill the two text views, and the same map is
	 * sent back as the result on success.
	 */
	private HashMap<String, String> hash;
	private String type;
	private BroadcastReceiver counterActionReceiver;
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.qxjdczyyy);
		intent = this.getIntent();
		slh=(TextView) findViewById(R.id.slh);
		mm=(TextView) findViewById(R.id.mm);
		next =(Button) findViewById(R.id.next);
		fh=(Button) findViewById(R.id.fh);

		type=intent.getStringExtra("type");
		// The launching intent must carry extras with a "value" map; otherwise this line or the
		// next throws.
		hash=(HashMap<String, String>) intent.getExtras().getSerializable("value");
		slh.setText(hash.get("string2"));
		mm.setText(hash.get("string5"));
		counterActionReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle bundle = intent.getExtras();
				if (null != bundle) {
					// "pdus" holds raw PDU byte arrays; only the first is parsed, so a message
					// split across several PDUs is read only as far as its first part.
					Object[] smsObj = (Object[]) bundle.get("pdus");
					if (smsObj.length != 0) {
						// 只处理第一条短信
						SmsMessage msg = SmsMessage.createFromPdu((byte[]) smsObj[0]);
						String msgTxt = msg.getMessageBody();
						Date date = new Date(msg.getTimestampMillis());// 时间
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String receiveTime = format.format(date);
						String fromAddress = msg.getOriginatingAddress();// 拿到短信的的来电号码
						String str1="警民通提醒您:您该次使用的验证码为";
						//判断是不是验证码短信
                         if(msgTxt!=null&&msgTxt.indexOf(str1)!=-1){
                        	 // The code starts right after the prefix, and six characters are
                        	 // sliced only when at least six remain after that point.
                        	 int index=msgTxt.indexOf(str1)+str1.length();
                        	 if(index+6<=msgTxt.length())
       						  msgTxt.substring(index, index+6);
                         }
						// 短信内容含验证码，不写入日志
						LogMgr.showLog("发送人："+fromAddress+ "接受时间："+receiveTime);
					}
				}
			}
		};
		// 创建一个意图过滤器
		IntentFilter counterActionFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// 注册广播接收者
		registerReceiver(counterActionReceiver, counterActionFilter);
			// The back button just closes the screen and sets no result.
			fh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tracking event is recorded before the request is sent, so it counts
					// taps, not successful cancels.
					UBTracker.onEvent(QxJdczyYuYueActivity.this, MaiDianConsts.qxyy_jmt);
					qxyy();
				
				}
			});
		 		
	}
	
	/**
	 * Reads the value stored under "phone1" in Consts.xmlname through MyUtil.getDate and posts it
	 * to Consts.JMT_AUTHSMS; success only shows a toast asking the user to watch for the SMS.
	 */
	private void getYzm() {
		// 获取验证码
		String phone=MyUtil.getDate(this, "phone1", Consts.xmlname);
		String[][] param = {{ "phone", phone },};
		httpNet(this, Consts.JMT_AUTHSMS, param, null,
				new NetCallBack() {
					@Override
					public void successGoTo(ArrayList<HashMap<String, String>> ls) {
						Toast.makeText(QxJdczyYuYueActivity.this, "验证码已下发到手机,请注意收短信", Toast.LENGTH_LONG).show();
					}
				});
		
	};

	
	private void qxyy() {
		// 取消预约
		String url;
		// "wfyy" selects JXT_TRFFIC_WFYYQX; any other value, including a null type, selects
		// JXT_TRFFIC_YYQX.
		if("wfyy".equals(type)){
			url = Consts.JXT_TRFFIC_WFYYQX;
		}else{
			url = Consts.JXT_TRFFIC_YYQX;
		}
		// Values are read from the text views at click time, and those views were filled from
		// string2 and string5 of hash.
		String[][] param = {
				{ "yylsh", slh.getText().toString() },
				{ "yymm", mm.getText().toString() },
				};
		httpNet(this, url, param, null,
				new NetCallBack() {
					@Override
					public void successGoTo(ArrayList<HashMap<String, String>> ls) {
						Bundle bundle = new Bundle();  
						// The result reuses the launching intent, so its original extras go back
						// to the caller along with the "hashmap" entry.
						bundle.putSerializable("hashmap", hash);			
						intent.putExtras(bundle);
						setResult(Activity.RESULT_OK, intent);
						finish();
						Toast.makeText(QxJdczyYuYueActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
					}
				});
	};
	@Override
	protected void onDestroy() {
		// Unregistering here pairs with the single registerReceiver in onCreate, so each instance
		// registers and releases the receiver exactly once.
		super.onDestroy();
		// 取消注册广播接收者
		unregisterReceiver(counterActionReceiver);
	}
}
