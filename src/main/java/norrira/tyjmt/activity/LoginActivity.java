/*
 * Drives the login screen: it restores a remembered account from the local store named by
 * Consts.xmlname, may log in automatically on start, and otherwise checks the typed account type,
 * account and password before calling login. login sends the credentials through httpNet with a
 * NetCallBack, and on success saveData writes the response fields back to the store, adding the
 * credentials and checkbox flags for non-visitor logins. A visitor login (usetype "G") then opens
 * MainActivity at once, while a normal login ("N") first runs getSetting, which may start
 * NotifyService. The fields phone, pass and logtype are shared between the restore steps in
 * onCreate and the account-type dialog, and type, read from the launching intent, changes how the
 * form is filled and how the back key behaves.
 */
package norrira.tyjmt.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.HpTypeAdapter;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.services.NotifyService;
import norrira.tyjmt.util.AESEncoding;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class LoginActivity extends FrameActivity {

	private TextView header;
	private EditText tv_user;
	private EditText tv_pwd;
	/**
	 * Holds the client flag from the settings response; getSetting writes it, and a missing or
	 * empty value becomes "0".
	 */
	private String client = "";
	private TextView counttype;
	private TextView tvacount;
	private TextView forgetpastxt;
	private Button btn_login;
	private Button regbtn;
	private CheckBox autojizhu; // remember password
	private CheckBox autologin; // log in automatically

	/**
	 * phone, pass and logtype start as empty strings but can become null from missing intent
	 * extras; onCreate fills them, and the account-type dialog reads them to put the remembered
	 * account back when its type is picked again.
	 */
	String phone = "";
	String pass = "";
	String logtype = "";
	private Button ykdl; // visitor login
	/**
	 * Value of the intent's counttype extra; "fsm" forces account type item 0 with empty fields
	 * and lets the back key behave normally.
	 */
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.login);
		// Runs before any listener can fire, so every later UBTracker.onEvent call goes to an
		// initialised tracker.
		ubtrackerInit();
		header = (TextView) this.findViewById(R.id.header);
		ykdl = (Button) this.findViewById(R.id.ykdl);
		tv_user = (EditText) this.findViewById(R.id.tv_phone);
		tv_pwd = (EditText) this.findViewById(R.id.tv_password);
		counttype = (TextView) this.findViewById(R.id.counttype);
		forgetpastxt = (TextView) findViewById(R.id.forgetpastxt);
		tvacount = (TextView) this.findViewById(R.id.tvacount);
		autologin = (CheckBox) this.findViewById(R.id.autologin);
		autojizhu = (CheckBox) this.findViewById(R.id.autojizhu);
		header.setText(getResources().getString(R.string.denglu));
		ykdl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Visitor credentials come from the local store; usetype "G" makes saveData leave
				// the stored account, password and checkbox flags untouched.
				String visitor = MyUtil.getDate(LoginActivity.this, "visitor",
						Consts.xmlname);
				String visitorpwd = MyUtil.getDate(LoginActivity.this,
						"visitorpwd", Consts.xmlname);
				UBTracker.onEvent(LoginActivity.this, MaiDianConsts.ykdl_jmt);
				login(visitor, visitorpwd, "yk", "G");
			}
		});
		counttype.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
				builder.setTitle("\u8bf7\u9009\u62e9\u5e10\u53f7\u79cd\u7c7b");
				// The dialog lists Consts.acountValues, and the chosen index is also used to look
				// up Consts.acountKey, so the two arrays must stay aligned.
				BaseAdapter adapter = new HpTypeAdapter(
						Consts.acountValues, LoginActivity.this);
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int item) {
						counttype.setText(Consts.acountValues[item]);
						counttype.setTextColor(getResources().getColor(
								R.color.blue));
						tv_user.setText(phone);
						tv_pwd.setText(pass);
						// Example: if the remembered logtype equals acountKey[1], picking item 1
						// refills the remembered account and password; picking item 0 clears both
						// fields, and any other item fills in the "gzjd_" prefix with an empty
						// password.
						if (logtype.equals(Consts.acountKey[item])) {
							tv_user.setText(phone);
							tv_pwd.setText(pass);
						} else {
							if (item == 0) {
								tv_user.setText("");
								tv_pwd.setText("");
							} else {
								tv_user.setText("gzjd_");
								tv_pwd.setText("");
							}
						}
						// Item 0 gets its own label text for the account field, and every other
						// item shares a second label.
						if (item == 0) {
							tvacount.setText("\u8eab\u4efd\u8bc1\u53f7");
						} else {
							tvacount.setText("\u5e10\u53f7");
						}
					}
				};
				builder.setAdapter(adapter, listener);
				builder.create().show();
			}
		});
		forgetpastxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UBTracker.onEvent(LoginActivity.this, MaiDianConsts.wjmm_jmt);
				Intent intent = new Intent(LoginActivity.this,
						ForgetPasActivity.class);
				startActivity(intent);
				// Finishing removes the login screen, so going back from the opened screen does
				// not return here.
				finish();
			}

		});
		Intent intent = this.getIntent();
		String is_save_pwd = MyUtil.getDate(this, "is_save_pwd",
				Consts.xmlname);
		String isAutoLogin = MyUtil.getDate(this, "is_auto_login",
				Consts.xmlname);
		// Missing extras make getStringExtra return null, which is why later checks test phone and
		// pass for null as well as for the empty string.
		if (intent != null) {
			 phone = intent.getStringExtra("phone");
			 pass = intent.getStringExtra("pass");
			 type = intent.getStringExtra("counttype");
		}
		// An "fsm" launch shows account type item 0 even before any remembered data is looked at.
		if ("fsm".equalsIgnoreCase(type)) {
			tvacount.setText("\u8eab\u4efd\u8bc1\u53f7");
			counttype.setText(Consts.acountValues[0]);
			counttype.setTextColor(getResources().getColor(R.color.blue));
		}
		// restore the saved account and password
		if (is_save_pwd != null && !"".equals(is_save_pwd)) {
			// Stored values are only restored when the caller passed no phone, so an account
			// handed in by the intent wins over the saved one.
			if ("Y".equals(is_save_pwd)) {
				autojizhu.setChecked(true);
				if (phone == null || "".equals(phone)) {
					try {
						// If decryption fails, the stack trace is printed and pass keeps the value
						// read from the intent.
						pass = AESEncoding.Decrypt(MyUtil.getDate(this,"password", Consts.xmlname), Consts.key);
					} catch (Exception e) {
						e.printStackTrace();
					}
					phone = MyUtil.getDate(this, "phone",Consts.xmlname);
					logtype = MyUtil.getDate(this, "logtype",Consts.xmlname);
				}
			} else {
				autojizhu.setChecked(false);
			}
		}
		// automatic login
		if ("Y".equalsIgnoreCase(isAutoLogin)) {
			autologin.setChecked(true);
			// When the save-password step has already filled phone, this block is skipped and the
			// same values are reused.
			if (phone == null || "".equals(phone)) {
				phone = MyUtil.getDate(this, "phone", Consts.xmlname);
				try {
					pass = AESEncoding.Decrypt(MyUtil.getDate(this, "password",Consts.xmlname), Consts.key);
				} catch (Exception e) {
					e.printStackTrace();
				}
				logtype = MyUtil.getDate(this, "logtype", Consts.xmlname);
			}
			// login is started from onCreate with usetype "N", and onCreate carries on after the
			// call, so the form and the button listener are still set up.
			login(phone, pass, logtype, "N");
		} else {
			autologin.setChecked(false);
		}

		// The form is only prefilled when both phone and pass are non-null and non-empty;
		// otherwise the account field gets the default prefix.
		if ((phone != null && pass != null) && !"".equalsIgnoreCase(phone)
				&& !"".equalsIgnoreCase(pass)) {
			tv_user.setText(phone);
			tv_pwd.setText(pass);
			// When the remembered type is acountKey[0], tvacount gets the same label that dialog
			// item 0 sets.
			if (logtype.equals(Consts.acountKey[0])) {
				tvacount.setText("\u8eab\u4efd\u8bc1\u53f7");
			}
			// An "fsm" launch clears the fields even when a remembered account exists.
			if ("fsm".equalsIgnoreCase(type)) {
				tv_user.setText("");
				tv_pwd.setText("");
				counttype.setText(Consts.acountValues[0]);
				counttype.setTextColor(getResources().getColor(R.color.blue));
			} else {
				// The stored type key goes through MyUtil.loginTypeTran to produce the shown type
				// text.
				counttype.setText(MyUtil.loginTypeTran(logtype));
				counttype.setTextColor(getResources().getColor(R.color.blue));
			}
		} else {
			tv_user.setText("gzjd_");// default account prefix
		}
		btn_login = (Button) this.findViewById(R.id.btn_login);
		regbtn = (Button) this.findViewById(R.id.regtxt);
		regbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UBTracker.onEvent(LoginActivity.this, MaiDianConsts.zc_jmt);
				Intent intent = new Intent(LoginActivity.this,
						RegisterActivity.class);
				startActivity(intent);
				finish();
			}
		});
		btn_login.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String counttypetxt = counttype.getText().toString();
				String phone = tv_user.getText().toString();
				String pwd = tv_pwd.getText().toString();
				LogMgr.showLog(counttypetxt);
				LogMgr.showLog(phone);
				// Type text, account and password are checked in that order, and only the first
				// blank one raises a toast; text made only of spaces counts as blank.
				if (counttypetxt != null && counttypetxt.trim().length() >= 1) {
					if (phone != null && phone.trim().length() >= 1) {
						if (pwd != null && pwd.trim().length() >= 1) {
							UBTracker.onEvent(LoginActivity.this,MaiDianConsts.dl2_jmt);
							// The displayed type text goes through loginTypeTran before sending,
							// so login gets the type key rather than the label.
							login(phone,pwd,MyUtil.loginTypeTran(counttypetxt),"N");
						} else {
							Toast.makeText(LoginActivity.this, "\u8bf7\u8f93\u5165\u5bc6\u7801",Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(LoginActivity.this, "\u8bf7\u8f93\u5165\u8d26\u53f7",Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(LoginActivity.this, "\u8bf7\u9009\u62e9\u8d26\u53f7\u7c7b\u578b",Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	/**
	 * Points the tracker at Consts.MaiDian and gives it an SSL socket factory built from the
	 * bundled server_trust keystore.
	 */
	private void ubtrackerInit() {
		UBTracker.init(LoginActivity.this);
		UBTracker.setServerUrl(Consts.MaiDian);
		SSLSocketFactory sf = null;
		try {
			// The keystore is read as BKS from a raw resource; any failure while loading or
			// building the factory is printed and leaves sf null.
			KeyStore trusKeyStore = KeyStore.getInstance("BKS");
			trusKeyStore.load(getResources().openRawResource(
					R.raw.server_trust), "KEYSTORE_PASSWORD".toCharArray());
			sf = new SSLSocketFactory(trusKeyStore);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// sf is passed on even when it is still null after a failed load.
		UBTracker.setSSLSocketFactory(sf);
	}

	/**
	 * Saves the login result and the login settings.
	 * 
	 * @param phone
	 * @param pwd
	 * @param logtype
	 * @param list
	 * @param usetype
	 * @throws Exception
	 */
	private void saveData(String phone, String pwd, String logtype,
			ArrayList<HashMap<String, String>> list, String usetype)
			throws Exception {
		// Each value stays "" when the response list is empty; otherwise it comes from the first
		// map, and a key absent from that map yields null.
		String key = "";
		if (list.size() > 0) {
			key = list.get(0).get("key");
		}

		String weathericon = "";
		if (list.size() > 0) {
			weathericon = list.get(0).get("weathericon");
		}

		String weathermsg = "";
		if (list.size() > 0) {
			weathermsg = list.get(0).get("weathermsg");
		}

		String tem = "";

		if (list.size() > 0) {
			tem = list.get(0).get("tem");
		}

		String nowinfo = "";

		if (list.size() > 0) {
			nowinfo = list.get(0).get("nowinfo");
		}

		String guanggao_version = "";
		if (list.size() > 0) {
			guanggao_version = list.get(0).get("guanggao_version");
		}

		String guanggao_url = "";
		if (list.size() > 0) {
			guanggao_url = list.get(0).get("guanggao_url");
		}

		String ifgonggao = "";
		if (list.size() > 0) {
			ifgonggao = list.get(0).get("ifgonggao");
		}

		String gonggao = "";
		if (list.size() > 0) {
			gonggao = list.get(0).get("gonggao");
		}

		String header = "";
		if (list.size() > 0) {
			header = list.get(0).get("header");
		}

		String shiming = "";
		if (list.size() > 0) {
			shiming = list.get(0).get("shiming");
		}
		// Only an empty string is turned into "N"; a null from a missing key is stored as it is.
		if ("".equalsIgnoreCase(shiming))
			shiming = "N";

		String phone1 = "";
		if (list.size() > 0) {
			phone1 = list.get(0).get("smsphone");
		}

		String sessionid = "";
		if (list.size() > 0) {
			sessionid = list.get(0).get("sessionid");
		}
		String ifjsz = "";
		if (list.size() > 0) {
			ifjsz = list.get(0).get("ifjsz");
		}
		String jsz = "";
		if (list.size() > 0) {
			jsz = list.get(0).get("jsz");
		}
		String docno = "";
		if (list.size() > 0) {
			docno = list.get(0).get("docno");
		}
		String ifcar = "";
		if (list.size() > 0) {
			ifcar = list.get(0).get("ifcar");
		}
		String share1 = "";
		if (list.size() > 0) {
			share1 = list.get(0).get("share1");
		}
		String share2 = "";
		if (list.size() > 0) {
			share2 = list.get(0).get("share2");
		}
		String share3 = "";
		if (list.size() > 0) {
			share3 = list.get(0).get("share3");
		}
		String visitor = "";
		if (list.size() > 0) {
			visitor = list.get(0).get("visitor");
		}
		String[][] param = null;
		// Visitor logins store only the response fields, never phone, password, logtype or the two
		// flags, so a remembered personal account survives a visitor login.
		if ("G".equalsIgnoreCase(usetype)) {
			// All four visitor branches store the same set of keys, so the checkbox states do not
			// change what a visitor login saves.
			if (autojizhu.isChecked() && autologin.isChecked()) {
				param = new String[][] { { "md5key", key },
						{ "weathericon", weathericon },
						{ "weathermsg", weathermsg }, { "tem", tem },
						{ "nowinfo", nowinfo },
						{ "guanggao_version",guanggao_version },
						{ "ifgonggao",ifgonggao },
						{ "guanggao_url",guanggao_url },
						{ "gonggao", gonggao }, { "header", header },
						{ "shiming", shiming }, { "phone1", phone1 },
						{ "sessionid", sessionid }, { "ifjsz", ifjsz },
						{ "jsz", jsz }, { "docno", docno },
						{ "ifcar", ifcar }, { "share1", share1 },
						{ "share2", share2 }, { "share3", share3 },
						{ "visitortype", visitor } };

			} else if (autojizhu.isChecked() && !(autologin.isChecked())) {
				param = new String[][] { { "md5key", key },
						{ "weathericon", weathericon },
						{ "weathermsg", weathermsg }, { "tem", tem },
						{ "nowinfo", nowinfo },
						{ "guanggao_version",guanggao_version },
						{ "ifgonggao",ifgonggao },
						{ "guanggao_url",guanggao_url },
						{ "gonggao", gonggao }, { "header", header },
						{ "shiming", shiming }, { "phone1", phone1 },
						{ "sessionid", sessionid }, { "ifjsz", ifjsz },
						{ "jsz", jsz }, { "docno", docno },
						{ "ifcar", ifcar }, { "share1", share1 },
						{ "share2", share2 }, { "share3", share3 },
						{ "visitortype", visitor } };

			} else if (autologin.isChecked() && !(autojizhu.isChecked())) {
				param = new String[][] { { "md5key", key },
						{ "weathericon", weathericon },
						{ "weathermsg", weathermsg }, { "tem", tem },
						{ "nowinfo", nowinfo },
						{ "guanggao_version", guanggao_version },
						{ "ifgonggao", ifgonggao },
						{ "guanggao_url", guanggao_url },
						{ "gonggao", gonggao }, { "header", header },
						{ "shiming", shiming }, { "phone1", phone1 },
						{ "sessionid", sessionid }, { "ifjsz", ifjsz },
						{ "jsz", jsz }, { "docno", docno },
						{ "ifcar", ifcar }, { "share1", share1 },
						{ "share2", share2 }, { "share3", share3 },
						{ "visitortype", visitor } };

			} else {
				param = new String[][] { { "md5key", key }, { "tem", tem },
						{ "nowinfo", nowinfo },
						{ "weathericon", weathericon },
						{ "weathermsg", weathermsg },
						{ "guanggao_version", guanggao_version },
						{ "ifgonggao", ifgonggao },
						{ "guanggao_url", guanggao_url },
						{ "gonggao", gonggao }, { "header", header },
						{ "shiming", shiming }, { "phone1", phone1 },
						{ "sessionid", sessionid }, { "ifjsz", ifjsz },
						{ "jsz", jsz }, { "docno", docno },
						{ "ifcar", ifcar }, { "share1", share1 },
						{ "share2", share2 }, { "share3", share3 },
						{ "visitortype", visitor } };
			}

		} else {
			// Normal logins always store phone, the password encrypted with AESEncoding.Encrypt
			// under Consts.key, and logtype; the branches differ only in the is_auto_login and
			// is_save_pwd values, which onCreate reads on the next start.
			if (autojizhu.isChecked() && autologin.isChecked()) {
				// Example: with both boxes checked, both flags are saved as "Y", so the next
				// onCreate restores the account and calls login at once.
				param = new String[][] { { "phone", phone },
						{ "password", AESEncoding.Encrypt(pwd, Consts.key) },
						{ "logtype", logtype }, { "is_auto_login", "Y" },
						{ "is_save_pwd", "Y" }, { "md5key", key },
						{ "weathericon", weathericon },
						{ "weathermsg", weathermsg }, { "tem", tem },
						{ "nowinfo", nowinfo },
						{ "guanggao_version", guanggao_version },
						{ "ifgonggao", ifgonggao },
						{ "guanggao_url", guanggao_url },
						{ "gonggao", gonggao }, { "header", header },
						{ "shiming", shiming }, { "phone1", phone1 },
						{ "sessionid", sessionid }, { "ifjsz", ifjsz },
						{ "jsz", jsz }, { "docno", docno },
						{ "ifcar", ifcar }, { "share1", share1 },
						{ "share2", share2 }, { "share3", share3 },
						{ "visitortype", visitor } };
			} else if (autojizhu.isChecked() && !(autologin.isChecked())) {
				param = new String[][] { { "phone", phone },
						{ "is_auto_login", "N" },
						{ "password", AESEncoding.Encrypt(pwd, Consts.key) },
						{ "logtype", logtype }, { "is_save_pwd", "Y" },
						{ "md5key", key }, { "weathericon", weathericon },
						{ "weathermsg", weathermsg }, { "tem", tem },
						{ "nowinfo", nowinfo },
						{ "guanggao_version", guanggao_version },
						{ "ifgonggao", ifgonggao },
						{ "guanggao_url", guanggao_url },
						{ "gonggao", gonggao }, { "header", header },
						{ "shiming", shiming }, { "phone1", phone1 },
						{ "sessionid", sessionid }, { "ifjsz", ifjsz },
						{ "jsz", jsz }, { "docno", docno },
						{ "ifcar", ifcar }, { "share1", share1 },
						{ "share2", share2 }, { "share3", share3 },
						{ "visitortype", visitor } };
			} else if (autologin.isChecked() && !(autojizhu.isChecked())) {
				param = new String[][] { { "phone", phone },
						{ "password", AESEncoding.Encrypt(pwd, Consts.key) },
						{ "is_auto_login", "Y" }, { "is_save_pwd", "N" },
						{ "logtype", logtype }, { "md5key", key },
						{ "weathericon", weathericon },
						{ "weathermsg", weathermsg }, { "tem", tem },
						{ "nowinfo", nowinfo },
						{ "guanggao_version", guanggao_version },
						{ "ifgonggao", ifgonggao },
						{ "guanggao_url", guanggao_url },
						{ "gonggao", gonggao }, { "header", header },
						{ "shiming", shiming }, { "phone1", phone1 },
						{ "sessionid", sessionid }, { "ifjsz", ifjsz },
						{ "jsz", jsz }, { "docno", docno },
						{ "ifcar", ifcar }, { "share1", share1 },
						{ "share2", share2 }, { "share3", share3 },
						{ "visitortype", visitor } };
			} else {
				param = new String[][] { { "phone", phone },
						{ "is_auto_login", "N" },
						{ "password", AESEncoding.Encrypt(pwd, Consts.key) },
						{ "logtype", logtype }, { "is_save_pwd", "N" },
						{ "md5key", key }, { "tem", tem },
						{ "nowinfo", nowinfo }, { "weathericon", weathericon },
						{ "weathermsg", weathermsg },
						{ "guanggao_version", guanggao_version },
						{ "ifgonggao", ifgonggao },
						{ "guanggao_url", guanggao_url },
						{ "gonggao", gonggao }, { "header", header },
						{ "shiming", shiming }, { "phone1", phone1 },
						{ "sessionid", sessionid }, { "ifjsz", ifjsz },
						{ "jsz", jsz }, { "docno", docno },
						{ "ifcar", ifcar }, { "share1", share1 },
						{ "share2", share2 }, { "share3", share3 },
						{ "visitortype", visitor } };
			}
		}
		// The response key "key" is saved as "md5key", "smsphone" as "phone1" and "visitor" as
		// "visitortype".
		MyUtil.saveData(this, param, Consts.xmlname);
	}

	/**
	 * Logs in.
	 */
	public void login(final String phone, final String pwd,
			final String logtype, final String usetype) {
		// The password is sent as given; only the copy saved locally by saveData is encrypted.
		String url = Consts.JXT_LOGIN_JDW2;
		String param[][] = new String[][] { { "phone", phone },
				{ "password", pwd }, { "logtype", logtype } };
		// These response field names match the ones saveData reads from list.get(0).
		String str[] = new String[] { "key", "weathericon", "weathermsg",
				"tem", "nowinfo", "guanggao_version", "guanggao_url",
				"ifgonggao", "gonggao", "header", "shiming", "smsphone",
				"sessionid", "ifjsz", "jsz", "docno", "ifcar", "share1",
				"share2", "share3", "visitor" };
		NetCallBack callback = new NetCallBack() {

			@Override
			public void successGoTo(ArrayList<HashMap<String, String>> list) {
				try {
					// A failure while saving is only printed, and navigation still goes ahead.
					saveData(phone, pwd, logtype, list, usetype);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// "G" goes straight to MainActivity; any other usetype, such as "N", loads the
				// user settings first.
				if (usetype.equals("G")) {
					Intent intent = new Intent(LoginActivity.this,
							MainActivity.class);
					startActivity(intent);
					finish();
				} else {
					getSetting();
				}
			}
		};
		httpNet(this, url, param, str, callback);
	}

	/**
	 * Loads the user settings.
	 */
	private void getSetting() {
		// Sends the request with no parameters and reads the client and sms fields from the reply.
		String url = Consts.JMT_USERSET_OUT;
		String param[][] = null;
		String str[] = new String[] { "client", "sms" };
		NetCallBack callback = new NetCallBack() {

			@Override
			public void successGoTo(ArrayList<HashMap<String, String>> list) {
				client = list.get(0).get("client");
				// A value that MyUtil.isNotNull rejects becomes "0", so only an explicit "1"
				// starts NotifyService.
				if (!MyUtil.isNotNull(client)) {
					client = "0";
				}
				// start the push service when notifications are enabled
				if ("1".equalsIgnoreCase(client)) {
					Intent service = new Intent(LoginActivity.this,
							NotifyService.class);
					startService(service);
					LogMgr.showLog("start the NotifyService");
				}
				// MainActivity opens whether or not the service was started, and this screen then
				// finishes.
				Intent intent = new Intent(LoginActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
			}
		};
		httpNet(this, url, param, str, callback);
	}

	@Override
	protected void onDestroy() {
		// Stops the tracker that ubtrackerInit started in onCreate.
		UBTracker.stop(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down action of the back key is intercepted here.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// For an "fsm" launch the superclass handles back as usual instead of showing the exit
			// dialog.
			if ("fsm".equalsIgnoreCase(type)) {
				return super.onKeyDown(keyCode, event);
			}
			exitDialog();

		}
		// Every other key returns false without reaching the superclass handler.
		return false;
	}

	/**
	 * Asks for confirmation before ending the app; confirming finishes this activity and then
	 * calls System.exit(0), which ends the whole process.
	 */
	private void exitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("\u786e\u5b9a\u8981\u9000\u51fa\u672c\u7a0b\u5e8f\u5417?");
		builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				LoginActivity.this.finish();
				System.exit(0);
			}
		});
		builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Cancelling only closes the dialog and leaves the login screen as it was.
				dialog.cancel();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();

	}

}
