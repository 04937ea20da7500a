/*
 * Password-reset screen: the user enters an 11-digit phone number, asks for an SMS code, and then
 * submits that code with a new password typed twice. In onCreate, a broadcast receiver is
 * registered that watches incoming SMS and fills in the code field; onDestroy unregisters it.
 * getRandnum and resetPassword both go through the inherited httpNet with a NetCallBack whose
 * successGoTo shows the outcome. After a reset, the account and new password are passed on to
 * LoginActivity. UBTracker is set up before the views are bound and is stopped in onDestroy.
 */
package norrira.tyjmt.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.gsm.SmsMessage;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class ForgetPasActivity extends FrameActivity {
	private TextView header;
	private Button btn_reg, ykdl, btn_randnum;
	private TextView tvacount;
	private EditText et_pass1, et_pass2, et_randnum, et_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, which is why
		// both calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.forgetpas);
		// Tracking must be initialised here because the submit handler later reports an event
		// through UBTracker.
		ubtrackerInit();
		header = (TextView) findViewById(R.id.header);
		btn_reg = (Button) findViewById(R.id.btn_reg);
		btn_randnum = (Button) findViewById(R.id.btn_randnum);
		ykdl = (Button) findViewById(R.id.ykdl);
		tvacount = (TextView) findViewById(R.id.tvacount);
		et_phone = (EditText) findViewById(R.id.et_phone);// 手机号码
		et_randnum = (EditText) findViewById(R.id.et_randnum);// 验证码
		et_pass1 = (EditText) findViewById(R.id.et_pass1);// 密码1
		et_pass2 = (EditText) findViewById(R.id.et_pass2);// 密码2
		ykdl.setVisibility(View.GONE);
		header.setText(getResources().getString(R.string.czmm));
		// 自动从收到的短信中读取验证码
		counterActionReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					// "pdus" holds the raw PDU byte arrays of the incoming message. Only the first
					// one is decoded, so text carried in later parts of a multi-part message is
					// not searched.
					Object[] pdusObj = (Object[]) bundle.get("pdus");
					if (pdusObj.length != 0) {
						Object p = pdusObj[0];
						SmsMessage msg = SmsMessage.createFromPdu((byte[]) p);
						String msgTxt = msg.getMessageBody();
						Date date = new Date(msg.getTimestampMillis());
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String receiveTime = format.format(date);
						String senderNumber = msg.getOriginatingAddress();// 短信发送者
						// The code is read as the six characters right after the prefix.
						// A message without the prefix leaves the field untouched.
						if (msgTxt != null
								&& msgTxt
										.indexOf("警民通提醒您:您该次使用的验证码为") != -1) {
							int index = msgTxt.indexOf("警民通提醒您:您该次使用的验证码为") + "警民通提醒您:您该次使用的验证码为".length();
							// The bounds check keeps substring from throwing. For example, if a
							// message ends five characters after the prefix, index + 6 is one past
							// the length, so the field is left as it was.
							if (index + 6 <= msgTxt.length()) {
								String yzm = msgTxt.substring(index, index + 6);
								et_randnum.setText(yzm);
							}
						}
						LogMgr.showLog("发送人：" + senderNumber
								+ "接受时间：" + receiveTime);
					}
				}
			}
		};
		IntentFilter counterActionFilter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// The receiver is registered here and unregistered in onDestroy. The field assigned just
		// above must stay non-null for that pairing to work.
		registerReceiver(counterActionReceiver, counterActionFilter);
		btn_randnum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the trimmed length is checked. An empty field gets the first toast, and any
				// trimmed length other than 11 gets the second.
				if (et_phone.getText().toString() == null
						|| et_phone.getText().toString().trim().length() < 1) {
					Toast.makeText(ForgetPasActivity.this, "请输入手机号码",
							Toast.LENGTH_LONG).show();
				} else if (et_phone.getText().toString().trim().length() != 11) {
					Toast.makeText(ForgetPasActivity.this, "手机号码格式错误",
							Toast.LENGTH_LONG).show();
				} else {
					getRandnum(et_phone.getText().toString());
				}
			}
		});

		btn_reg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The text of the tvacount label is prepended to the typed number to form
						// the account string. That string is what the server receives and what
						// LoginActivity is given.
						String prephone = tvacount.getText().toString();

						String phone = et_phone.getText().toString();
						String randnum = et_randnum.getText().toString();
						String pass1 = et_pass1.getText().toString();
						String pass2 = et_pass2.getText().toString();

						// The checks run in order and stop at the first failure, showing one
						// toast. pass2 is only compared to pass1, so an empty pass2 with a
						// non-empty pass1 is reported as a mismatch.
						if (phone == null || phone.trim().length() < 1) {
							Toast.makeText(ForgetPasActivity.this, "请输入手机号码",
									Toast.LENGTH_LONG).show();
						} else if (phone.trim().length() != 11) {
							Toast.makeText(ForgetPasActivity.this, "输入手机号码错误",
									Toast.LENGTH_LONG).show();
						} else if (randnum == null
								|| randnum.trim().length() < 1) {
							Toast.makeText(ForgetPasActivity.this, "请输入验证码",
									Toast.LENGTH_LONG).show();
						} else if (pass1 == null || pass1.trim().length() < 1) {
							Toast.makeText(ForgetPasActivity.this, "请输入密码",
									Toast.LENGTH_LONG).show();
						} else if (!pass1.equals(pass2)) {
							Toast.makeText(ForgetPasActivity.this, "请两次密码不一致",
									Toast.LENGTH_LONG).show();
						} else {
							// 埋点
							UBTracker.onEvent(ForgetPasActivity.this, MaiDianConsts.wjmmtj_jmt);

							resetPassword(prephone + phone, randnum, "-2", pass1);
						}

					}
				});
	}

	private BroadcastReceiver counterActionReceiver;

	/**
	 * Loads a BKS trust store from the raw server_trust resource and wraps it in an
	 * SSLSocketFactory for UBTracker. If loading fails in any way, the exception is printed and
	 * null is handed to setSSLSocketFactory.
	 */
	private void ubtrackerInit() {
		UBTracker.init(this);
		UBTracker.setServerUrl(Consts.MaiDian);
		SSLSocketFactory socketFactory = null;
		try {
			KeyStore trusKeyStore = KeyStore.getInstance("BKS");
			trusKeyStore.load(this.getResources().openRawResource(
					R.raw.server_trust), "KEYSTORE_PASSWORD".toCharArray());
			socketFactory = new SSLSocketFactory(trusKeyStore);
		} catch (Exception e) {
			e.printStackTrace();
		}
		UBTracker.setSSLSocketFactory(socketFactory);
	}

	public void resetPassword(final String phone, String randnum, String idcard,
			final String pass1) {
		// The request sends three parameters: the account string as "phone", the SMS code as
		// "authsms" and the new password as "newpwd".
		httpNet(this, Consts.JXT_SMSPWD, new String[][] { { "phone", phone },
				{ "authsms", randnum }, { "newpwd", pass1 } }, null,
				new NetCallBack() {

					@Override
					public void successGoTo(ArrayList<HashMap<String, String>> list) {
						AlertDialog.Builder dia = new AlertDialog.Builder(
								ForgetPasActivity.this);
						dia.setTitle("提醒");
						dia.setMessage("您已成功修改金盾网密码！\r\n使用该账号可直接登陆本客户端及广州公安网上办事大厅。账号为:"
								+ phone);
						dia.setPositiveButton("确定",
								new AlertDialog.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										Intent intent = new Intent(
												ForgetPasActivity.this,
												LoginActivity.class);
										// LoginActivity receives the account and new password as
										// the "phone" and "pass" extras. finish() then removes
										// this screen, so going back from login does not return
										// here.
										intent.putExtra("phone", phone);
										intent.putExtra("pass", pass1);
										startActivity(intent);
										dialog.cancel();
										finish();
									}
								});
						dia.show();
					}

				});
	}

	public void getRandnum(String phone) {
		// Only the phone text is sent. A confirmation toast appears once the callback's
		// successGoTo runs.
		httpNet(this, Consts.JMT_AUTHSMS, new String[][]{
				{"phone",phone}},null,new NetCallBack() {

			@Override
			public void successGoTo(
					ArrayList<HashMap<String, String>> resultlist) {
				Toast.makeText(ForgetPasActivity.this, "验证码已下发到手机,请注意收短信",
						Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The null check avoids calling unregisterReceiver with a receiver that was never created.
		if (counterActionReceiver != null) {
			unregisterReceiver(counterActionReceiver);
		}
		UBTracker.stop(this);
		super.onDestroy();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// MyUtil builds the menu, and returning true makes it show.
		MyUtil.createMenu(menu, ForgetPasActivity.this);
		return true;
	}

	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		MyUtil.createDeal(item, ForgetPasActivity.this);
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key's ACTION_DOWN opens the dialog. The method returns false for every
		// key, so no key event is reported as handled.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			exitDialog();
		}
		return false;
	}

	private void exitDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("请选择操作");

		// "Exit" finishes this activity and then ends the whole process with System.exit(0).
		// "Return to login" starts LoginActivity and finishes this screen.
		builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				ForgetPasActivity.this.finish();
				System.exit(0);
			}
		});
		builder.setNeutralButton("返回登录",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Intent intent = new Intent(ForgetPasActivity.this,
								LoginActivity.class);
						ForgetPasActivity.this.startActivity(intent);
						finish();
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
