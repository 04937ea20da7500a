/*
 * Shows a screen of toggles that loads the user's push and SMS-mode settings from the server when
 * it opens, and sends both settings back whenever either of the two wired toggles is clicked. Each
 * request runs on a background thread behind a progress dialog. The thread stores its outcome in
 * the shared field Result and then dismisses the dialog. The dismiss listener reads Result on the
 * UI thread and either updates the toggles, starts or signals the notification service, or shows
 * an error toast.
 */
package norrira.tyjmt.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;
import android.widget.ToggleButton;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.business.CommonBus;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.services.NotifyService;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @ClassName: PushSettingActivity
 * @Description: 用户设置界面
 * 
 */
public class PushSettingActivity extends FrameActivity {

	ToggleButton pushTB;

	ToggleButton modeTB;

	ToggleButton soundTB;

	ToggleButton shockTB;

	
	/**
	 * Result is -1 while a request runs, 0 on success, -2 when the server fails with error code
	 * "0", -106 when the request throws, and otherwise the server's numeric error code.
	 */
	int Result;

	String client;

	String sms;

	String msg;
	
	String reqid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		
		setContentView(R.layout.push_settings);
		pushTB = (ToggleButton) findViewById(R.id.btn_push);
		pushTB.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Reads the new toggle states into client and sms first, so a click on either
				// toggle sends both current values.
				checkToggle();
				setSetting(client, sms);
				
			}
		});
		modeTB = (ToggleButton) findViewById(R.id.btn_mode);
		modeTB.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				checkToggle();
				setSetting(client, sms);
				
			}
		});
		
		soundTB = (ToggleButton) findViewById(R.id.btn_sound);
		
		shockTB = (ToggleButton) findViewById(R.id.btn_shock);
		
		// The toggles keep their layout defaults until this load succeeds and init runs.
		getSetting();
	}
	
	/**
	 * Copies the "1"/"0" strings to the toggles: "1" checks a toggle and any other value unchecks
	 * it. It runs only after a successful load has made both fields non-null.
	 */
	private void init() {
		if(client.equals("1")){
			if (pushTB.isChecked() != true) {

				pushTB.setChecked(true);

			}
		}else {
			pushTB.setChecked(false);
		}
		if(sms.equals("1")){

			if (modeTB.isChecked() != true) {

				modeTB.setChecked(true);

			}
		}else{
			modeTB.setChecked(false);
		}
	}

	private void checkToggle() {

		// client_setting
		if (pushTB.isChecked()) {

			client = "1";

		} else {

			client = "0";

		}

		if (modeTB.isChecked()) {

			sms = "1";

		} else {

			sms = "0";

		}
	}
	/**
	 * 用户设置(获取)
	 */
    private void getSetting() {
    	// Reset to -1 so that cancelling the dialog before the thread finishes makes the listener
    	// return without acting.
    	Result = -1;
		final ProgressDialog dialog = new ProgressDialog(PushSettingActivity.this);
		dialog.setMessage("正在处理,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface dialog) {
				
				switch(Result){
				case -1:
					return;
				case 0:
					init();
					
					break;
				default://访问错误弹出提示信息
					// The toast text is looked up from the numeric code together with the server's
					// msg.
					Toast.makeText(PushSettingActivity.this,MyUtil.getMsgFromKey(String.valueOf(Result),msg), Toast.LENGTH_LONG).show();
					break;
				}
				
			}
			
		});
		dialog.show();
		new Thread() {
			public void run() {
				try {
					Object[] obj = CommonBus.httpRequest(PushSettingActivity.this,
							Consts.JMT_USERSET_OUT, null, false,new String[]{"client","sms"});
					// The response array holds the state, the error code, the message and, at
					// index 3, the data rows.
					String state = (String) obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:" + state
							+ "_" + errorcode+",msg="+msg);
					// State "N" marks failure. Code "0" is mapped to -2 so it is not read as
					// success, and a non-numeric code makes parseInt throw into the catch, which
					// sets -106.
					if ("N".equals(state)) {
						if("0".equalsIgnoreCase(errorcode)){
							Result = -2;
						} else {
							Result = Integer.parseInt(errorcode);
						}
						dialog.dismiss();
						return;
					}
					ArrayList<HashMap<String, String>> infos = (ArrayList<HashMap<String, String>>) obj[3];
					client = infos.get(0).get("client");
					sms = infos.get(0).get("sms");
					// Values that MyUtil.isNotNull rejects fall back to "0", so init always
					// compares against a string.
					if(!MyUtil.isNotNull(client)) {
						client = "0";
					}
					if(!MyUtil.isNotNull(sms)) {
						sms = "0";
					}
					
					// Set only after both fields are filled, so the listener never applies
					// half-loaded values.
					Result = 0;
				} catch (Exception e) {
					Result = -106;
					LogMgr.showLog("reg is exception :"
							+ e.toString());

				} finally {
					// Dismissing in finally fires the listener with the final Result on every
					// path.
					dialog.dismiss();
				}

			}
		}.start();
	}
	
	/**
	 * 用户设置(设置)
	 * @param client
	 * @param sms
	 */
	private void setSetting(final String client,final String sms) {
		// The parameters shadow the fields and are final, so the thread and the listener use
		// exactly the values being sent.
		Result = -1;
		final ProgressDialog dialog = new ProgressDialog(PushSettingActivity.this);
		dialog.setMessage("正在处理,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface dialog) {
				
				switch(Result){
				case -1:
					return;
				case 0:
					// On success, "1" starts NotifyService, and "0" sends a broadcast with cmd 0
					// that the log describes as stopping the service.
					if ("1".equalsIgnoreCase(client)) {
						Intent pushService = new Intent(PushSettingActivity.this, NotifyService.class);
						startService(pushService);
						LogMgr.showLog("setting is start the NotifyService");
					}else if("0".equalsIgnoreCase(client)){
						Intent intent = new Intent("com.tyjmt.activity.push");  
		                intent.putExtra("cmd", 0);
		                sendBroadcast(intent);
		                LogMgr.showLog("setting is stop the NotifyService");
					}
					Toast.makeText(PushSettingActivity.this, "个人设置成功！", Toast.LENGTH_SHORT).show();
					
					break;
				default://访问错误弹出提示信息
					Toast.makeText(PushSettingActivity.this,MyUtil.getMsgFromKey(String.valueOf(Result),msg), Toast.LENGTH_LONG).show();
					break;
				}
				
			}
			
		});
		dialog.show();
		new Thread() {
			public void run() {
				// Each row is a name/value pair for the request.
				String[][]param = {{"client",client},{"sms",sms}};
				try {
					Object[] obj = CommonBus.httpRequest(PushSettingActivity.this,
							Consts.JMT_USERSET_IN, param, false,null);
					String state = (String) obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:" + state
							+ "_" + errorcode+",msg="+msg);
					if ("N".equals(state)) {
						if("0".equalsIgnoreCase(errorcode)){
							Result = -2;
						} else {
							Result = Integer.parseInt(errorcode);
						}
						dialog.dismiss();
						return;
					}
					
					// A successful save returns no rows, so only the state and error code are
					// checked.
					Result = 0;
				} catch (Exception e) {
					Result = -106;
					LogMgr.showLog("reg is exception :"
							+ e.toString());

				} finally {
					dialog.dismiss();
				}

			}
		}.start();
	}

}
