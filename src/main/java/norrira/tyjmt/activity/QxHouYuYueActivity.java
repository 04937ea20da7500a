/*
 * Shows one appointment passed in by the caller and cancels it after an SMS code check. The user
 * asks for a code, typed in by hand or filled in by a receiver listening for incoming SMS. "Next"
 * sends the cancellation with that code, the type extra and the appointment id. On success the
 * same appointment map goes back to the caller with RESULT_OK. The SMS receiver is registered in
 * onCreate and must be unregistered in onDestroy.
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
 * 取消对未办理预约 - - 取消的时候 需要验证码进入下一步 获得上一个的数据
 * 
 * 
 */
public class QxHouYuYueActivity extends FrameActivity {

	
	private Button fh;
	private HashMap<String, String> hash;
	private Intent intent;

	private Button next;

	private EditText yzm;

	private BroadcastReceiver counterActionReceiver;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.qxhouyy);
		intent = getIntent();
		TextView ywlx = (TextView) findViewById(R.id.ywlx);
		TextView yyblsj = (TextView) findViewById(R.id.yyblsj);
		TextView bswd = (TextView) findViewById(R.id.bswd);
		TextView dhhm = (TextView) findViewById(R.id.dhhm);

		Button btn_randnum = (Button) findViewById(R.id.yzmbtn);
		next = (Button) findViewById(R.id.next);
		fh = (Button) findViewById(R.id.fh);
		yzm = (EditText) findViewById(R.id.yzm);
		type = intent.getStringExtra("type");
		// The "value" map supplies the id under string1 and the three displayed fields under
		// string2 to string4.
		hash = (HashMap<String, String>) intent.getExtras().getSerializable(
				"value");
		ywlx.setText(hash.get("string2"));
		yyblsj.setText(hash.get("string3"));
		bswd.setText(hash.get("string4"));
		// Reads the same stored "phone1" entry that getYzm sends the code request for.
		dhhm.setText(MyUtil.getDate(this, "phone1", Consts.xmlname));
		counterActionReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					// SMS_RECEIVED broadcasts carry the raw message parts as byte arrays under
					// "pdus".
					Object[] pdusObj = (Object[]) bundle.get("pdus");
					if (pdusObj.length == 0) {
						return;
					}
					// 只处理第一段短信
					Object p = pdusObj[0];
					// Only the first part is decoded, so a code that falls in a later part of a
					// long message is not picked up.
					SmsMessage msg = SmsMessage
							.createFromPdu((byte[]) p);
					String msgTxt = msg.getMessageBody();
					Date date = new Date(msg.getTimestampMillis());
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String receiveTime = format.format(date);
					String senderNumber = msg.getOriginatingAddress();
					// The code is taken as the six characters right after the fixed prefix. If a
					// 30-character body has the prefix ending at index 20, the code is characters
					// 20 to 25. The length check skips a body cut short after the prefix.
					if(msgTxt!=null&&msgTxt.indexOf("警民通提醒您:您该次使用的验证码为")!=-1){
						int index = msgTxt.indexOf("警民通提醒您:您该次使用的验证码为") + "警民通提醒您:您该次使用的验证码为".length();
						if (index + 6 <= msgTxt.length()) {
							String yzmtxt = msgTxt.substring(index, index+6);
							yzm.setText(yzmtxt);
						}
					}
					
					
					LogMgr.showLog("发送人：" + senderNumber
							+ "接受时间：" + receiveTime);
				}
			}
		};

		// 设置监听短信的广播监听
		IntentFilter counterActionFilter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// The receiver is matched by the unregister in onDestroy; it only fills the field while
		// this screen exists.
		registerReceiver(counterActionReceiver, counterActionFilter);
		
		btn_randnum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getYzm();

			}
		});
		fh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String yzmtxt = yzm.getText().toString();
				// An empty code only marks the field with a message, and no request is sent.
				if(!MyUtil.isNotNull(yzmtxt)){
					errorRemind(yzm, "请输入验证码");
				}else{
					qxyy(yzmtxt);
				}

			}
		});

	}

	private void getYzm() {

		// 短信验证码的获取
		httpNet(this, Consts.JMT_AUTHSMS,
				new String[][] { { "phone",
						MyUtil.getDate(this, "phone" + 1, Consts.xmlname) } },
				null, new NetCallBack() {

					@Override
					public void successGoTo(
							ArrayList<HashMap<String, String>> infos) {
						Toast.makeText(QxHouYuYueActivity.this,
								"验证码已下发到手机,请注意收短信", Toast.LENGTH_LONG)
								.show();

					}

				});
	}
	private void qxyy(String yzmtxt) {
		httpNet(this, Consts.JXT_QXYY,
				new String[][] { 
				{ "smscode", yzmtxt },
				{ "type", type },{"id",hash.get("string1")} }, null, new NetCallBack() {

					@Override
					public void successGoTo(
							ArrayList<HashMap<String, String>> infos) {
						// The cancelled appointment goes back under "hashmap" on the launching
						// intent, and the result is set before finish.
						Bundle bundle = new Bundle();
						bundle.putSerializable("hashmap", hash);
						intent.putExtras(bundle);
						setResult(Activity.RESULT_OK, intent);
						finish();
						Toast.makeText(QxHouYuYueActivity.this,
								"取消成功", Toast.LENGTH_SHORT)
								.show();

					}

				});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in onCreate.
		unregisterReceiver(counterActionReceiver);
	}

}
