/*
 * Sends an SMS code to the number stored under "phone1" and fills the code field from an incoming
 * SMS that carries a fixed prefix. It then submits the code with "lqfs" set to "0" to
 * Consts.JXT_SLLSS and opens the success screen with the returned "ywblh". The SMS receiver is
 * registered in onCreate and unregistered in onDestroy, so it only listens while this screen
 * exists.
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
 * 交通违法-业务办理-机动车业务办理-短信验证码输入
 */
public class TrafficBusinessBanLiJDCSLLSJSCHPShuRuActivity extends FrameActivity{

	private Intent intent;
	private TextView title;
	private Button nextbtn;
	//验证码输入框
	private EditText yzm;
	//获取验证码按钮
	private Button yzmbtn;
	//电话号码
	private TextView dhhm;
	/**
	 * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
	 */
	private BroadcastReceiver counterActionReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessbanlijdcsllsjschpshuru);
		intent = getIntent();
		// 业务类型标识
		final String tag = intent.getStringExtra("tag");
		title = (TextView)findViewById(R.id.title);
		nextbtn = (Button)findViewById(R.id.nextbtn);
		MyUtil.jszinit(tag, title);
		dhhm = (TextView)findViewById(R.id.dhhm);
		yzmbtn = (Button)findViewById(R.id.yzmbtn);
		yzm = (EditText)findViewById(R.id.yzm);
		dhhm.setText(MyUtil.getDate(this, "phone1",Consts.xmlname));
		// 接收短信
		counterActionReceiver = new BroadcastReceiver() {
			// Registered with no handler, so this runs on the main thread and may set yzm
			// directly.
			public void onReceive(Context context, Intent intent) {
				Bundle bundle = intent.getExtras();
				if (bundle == null) {
					return;
				}
				// 返回的短信是PDU类型的
				Object[] pdusObj = (Object[]) bundle.get("pdus");// 根据PDU获得短信
				if (pdusObj == null || pdusObj.length == 0) {
					return;
				}
				// 只处理第一条PDU
				Object p = pdusObj[0];
				// 封装短信
				SmsMessage msg = SmsMessage.createFromPdu((byte[]) p);
				String msgTxt = msg.getMessageBody(); // 短信内容
				Date date = new Date(msg.getTimestampMillis());
				SimpleDateFormat dff = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String receiveTime = dff.format(date); // 短信接收时间
				String senderNumber = msg.getOriginatingAddress();// 发送人号码
				String prefix = "警民通提醒您:您该次使用的验证码为";
				// The code is the six characters right after the prefix. If the prefix starts at
				// 10 and is P characters long, the code is substring(10+P, 16+P). A body with
				// fewer than six characters after the prefix leaves the field unchanged.
				int start = msgTxt != null ? msgTxt.indexOf(prefix) : -1;
				if (start != -1) {
					int index = start + prefix.length();
					if (msgTxt.length() >= index + 6) {
						String yzmtxt = msgTxt.substring(index,
								index + 6);
						yzm.setText(yzmtxt);
					}
				}
				LogMgr.showLog("发送人：" + senderNumber + "接受时间：" + receiveTime);
			}
		};

		IntentFilter counterActionFilter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// The BROADCAST_SMS permission limits delivery to senders that hold it.
		registerReceiver(counterActionReceiver, counterActionFilter,
				"android.permission.BROADCAST_SMS", null);
		
		yzmbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getYzm();
			}
		});
		
		nextbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final String yzmtxt = yzm.getText().toString();
				// Empty input shows an inline error and sends no request.
				if (!MyUtil.isNotNull(yzmtxt)) {
					errorRemind(yzm, "请输入验证码");
					return;
				}
				httpNet(TrafficBusinessBanLiJDCSLLSJSCHPShuRuActivity.this,
						Consts.JXT_SLLSS, new String[][] { { "smscode", yzmtxt },{"lqfs","0"} },
						new String[] { "ywblh" }, new NetCallBack() {

							// This screen is not finished on success, so Back from the success
							// page returns here.
							public void successGoTo(ArrayList<HashMap<String, String>> list) {
								// 办理成功跳到成功页面
								Intent intent1 = new Intent(TrafficBusinessBanLiJDCSLLSJSCHPShuRuActivity.this, TrafficBusinessBanLiSuccessActivity.class);
								intent1.putExtra("tag", tag);
								// If no rows come back, the success screen gets no "ywblh" extra.
								if(list.size()>0){
									String ywblh = list.get(0).get("ywblh");
									intent1.putExtra("ywblh", ywblh);
								}
								startActivity(intent1);
							}
						});
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this, the receiver registered in onCreate would outlive the activity.
		unregisterReceiver(counterActionReceiver);
	}
	
	/**
	 * 获取验证码
	 */
	private void getYzm() {
		// The phone number is read from preferences at each tap, and the reply list is ignored;
		// success only shows a toast.
		httpNet(this, Consts.JMT_AUTHSMS, new String[][] { { "phone", MyUtil.getDate(this, "phone1", Consts.xmlname) } },
				null, new NetCallBack() {
					public void successGoTo(
							ArrayList<HashMap<String, String>> list) {
						Toast.makeText(
								TrafficBusinessBanLiJDCSLLSJSCHPShuRuActivity.this,
								"验证码已下发到手机,请注意收短信", Toast.LENGTH_LONG).show();
					}
				});
	}
}
