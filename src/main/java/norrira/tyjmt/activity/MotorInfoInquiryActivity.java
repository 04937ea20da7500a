/*
 * Collects a plate type, plate number, vehicle identification number and engine number, checks
 * them, then runs a two-step server exchange. getInquirylink submits the four values and obtains a
 * reqid. When its progress dialog closes with Result 0, getInquiryResult polls for the outcome
 * with that reqid, saves the returned fields under Consts.xmlname1 and opens
 * MotorInfoInquiryResultActivity. Worker threads and dialog dismiss listeners share the fields
 * Result and msg: each worker sets Result before dismissing its dialog, and the listener branches
 * on it. The inputs can also be prefilled from a "value" map in the launching intent or by a
 * message sent to nhandler.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.adapter.HpTypeAdapter;
import norrira.tyjmt.business.CommonBus;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.consts.TraDictionConsts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MotorInfoInquiryActivity extends Activity {

	private Intent intent;
	EditText numberET, typeET, identifierET, engineET;
	Button user, next;
	/**
	 * Last input field the user tapped; the next button hides the soft keyboard for this field.
	 */
	EditText selectET;	//当前选中项
	String reqid;
	/**
	 * Codes used here: -1 for no feedback, 0 for success, 3000 for still pending or timed out, -2
	 * for a generic failure, -106 for an exception or empty reqid, and any other value is a server
	 * error code turned into text by getMsgFromKey.
	 */
	int Result;	//请求结果
	String phone, pwd;
	/**
	 * Message from the latest server response; it is passed with Result to build the error toast.
	 */
	String msg;
	/**
	 * Number of poll requests sent; cancelling the dialog sets it to 5 so the poll loop stops.
	 */
	int cout;
	
	/**
	 * Static so that other code can post vehicle data here; each onCreate replaces it with a
	 * handler for the newest instance.
	 */
	public static normalHandler nhandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.motor_info_inquiry);
		
		// A Handler built with no arguments binds to the current thread's looper, here the UI
		// thread, so handleMessage may touch the views.
		nhandler = new normalHandler();
		
		intent = getIntent();
		
		typeET = (EditText) findViewById(R.id.et_type);
		// Default value, so the next button has a field to hide the keyboard for even when the
		// user has tapped none.
		selectET = typeET;
		// The cursor is hidden because this field is filled from the picker dialog rather than
		// typed.
		typeET.setCursorVisible(false);
		typeET.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectET = typeET;
				MyUtil.hideInput(MotorInfoInquiryActivity.this, typeET);
				AlertDialog.Builder builder = new AlertDialog.Builder(MotorInfoInquiryActivity.this);
				builder.setTitle("请选择车牌种类");
				// Display names are the values of the name map; the chosen name is stored as text
				// and later turned back into a code through gethpzlKey.
				final String[] hpzl = TraDictionConsts.gethpzlName().values().toArray(new String[TraDictionConsts.gethpzlName().size()]);
				BaseAdapter adapter = new HpTypeAdapter(hpzl, MotorInfoInquiryActivity.this);
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						typeET.setText(hpzl[which]);
						typeET.setTextColor(getResources().getColor(R.color.blue));
					}
				};
				builder.setAdapter(adapter, listener);
				builder.create().show();				
			}
		});
		
		numberET = (EditText) findViewById(R.id.et_number);
		numberET.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectET = numberET;
			}
		});
		
		identifierET = (EditText) findViewById(R.id.et_identifier_number);
		identifierET.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectET = identifierET;
			}
		});
		
		engineET = (EditText) findViewById(R.id.et_engine_number);
		engineET.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectET = engineET;
			}
		});
		
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			@SuppressWarnings("unchecked")
			HashMap<String, String> hashMap = (HashMap<String, String>) bundle.getSerializable("value");
			// The incoming map holds the type as a code, which is turned into its display name
			// before it is shown.
			String hpzl = hashMap.get("hpzl");
			String hphm = hashMap.get("hphm");
			String clsbdh = hashMap.get("clsbdh");
			String fdjh = hashMap.get("fdjh");
			typeET.setText(TraDictionConsts.gethpzlName().get(hpzl));
			numberET.setText(hphm);
			identifierET.setText(clsbdh);
			engineET.setText(fdjh);
		}
		
		user = (Button) findViewById(R.id.user);
		user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				UBTracker.onEvent(MotorInfoInquiryActivity.this, MaiDianConsts.ccwdcl_jmt);
				Intent intent = new Intent(MotorInfoInquiryActivity.this, MotorRulesCommonQueryActivity.class);
				// The extras noEdit=true and getType="info" are passed to
				// MotorRulesCommonQueryActivity.
				intent.putExtra("noEdit", true);
				intent.putExtra("getType", "info");
				startActivity(intent);
			}
		});
		
		next = (Button) findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {	

			@Override
			public void onClick(View arg0) {
				MyUtil.hideInput(MotorInfoInquiryActivity.this, selectET);
				// The request starts only when checkCarNo accepts all four texts.
				if (MyUtil.checkCarNo(MotorInfoInquiryActivity.this, numberET.getText().toString(), typeET.getText().toString(),
						identifierET.getText().toString(), engineET.getText().toString())) {
					UBTracker.onEvent(MotorInfoInquiryActivity.this, MaiDianConsts.clcctj_jmt);
					getInquirylink(typeET.getText().toString(), numberET.getText().toString(),
							identifierET.getText().toString(), engineET.getText().toString());
				} 
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UBTracker.onEventStart(this, MaiDianConsts.clcc_jmt);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.clcc_jmt);
	}
	
	/**
	 * 请求连接，获取reqid
	 */
	private void getInquirylink(final String type, final String motor,
			final String indentifier, final String engine) {
		// Reset to -1 first, so if Back cancels the dialog before the worker sets a value, the
		// dismiss listener does nothing.
		Result = -1;
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在处理,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true); // 设置是否可以通过点击Back键取消
		dialog.setCanceledOnTouchOutside(false);// 当点击界面其他区域的时候是否会取消掉这个dialog
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Runs on the UI thread once the worker has dismissed the dialog, so it reads the
				// Result the worker set.
				switch (Result) {
				case -1:
					break;
				case 0:
					if (reqid == null || "".equals(reqid)) {
						Toast.makeText(MotorInfoInquiryActivity.this, "返回key有误",
								Toast.LENGTH_SHORT).show();
					} else {
						getInquiryResult(reqid, type, motor, indentifier, engine);
					}
					break;
				default:
					Toast.makeText(MotorInfoInquiryActivity.this, MyUtil.getMsgFromKey(String.valueOf(Result), msg),
							Toast.LENGTH_LONG).show();
				}
			}
		});
		dialog.show();

		new Thread() {
			public void run() {
				try {
					// The result array holds the state at 0, the error code at 1, the message at 2
					// and a list of maps with the requested keys at 3; the display type is turned
					// back into its code here.
					Object[] obj = CommonBus.httpRequest(
							MotorInfoInquiryActivity.this,
							Consts.JMT_JDC_REQ,
							new String[][] {
									{ "hpzl", TraDictionConsts.gethpzlKey()
											.get(type) },
									{ "hphm", motor },
									{ "clsbdh", indentifier },
									{ "fdjh", engine } }, false,
							new String[] { "reqid" });
					String state = (String) obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:" + state + "_" + errorcode
							+ ",msg=" + msg);
					// For a failure, error codes "0" and "-1" or an empty code become -2, and any
					// other code is parsed. For example, "105" gives Result 105 and a toast from
					// getMsgFromKey("105", msg). A non-numeric code throws and ends as -106.
					if ("N".equals(state)) {// 失败
						if ("0".equalsIgnoreCase(errorcode)
								|| "-1".equalsIgnoreCase(errorcode)) {
							Result = -2;
						} else {
							if (errorcode != null && !"".equals(errorcode)) {
								Result = Integer.parseInt(errorcode);
							} else {
								Result = -2;
							}
						}
						dialog.dismiss();
						return;
					}
					ArrayList<HashMap<String, String>> infos = (ArrayList<HashMap<String, String>>) obj[3];
					// Only the first row of the list is read.
					reqid = infos.get(0).get("reqid");
					if (!MyUtil.isNotNull(reqid)) {
						Result = -106;
						return;
					}
					// A value of 0 makes the dismiss listener start the polling step.
					Result = 0;
				} catch (Exception e) {
					Result = -106;
					LogMgr.showLog("reg is exception :" + e.toString());
				} finally {
					dialog.dismiss();
				}
			};
		}.start();
	}

	/**
	 * 根据reqid轮询查询结果
	 */
	private void getInquiryResult(final String reqid, final String type, final String motor,
			final String indentifier, final String engine) {
		// 3000 serves both as the loop's pending condition and as the silent timed-out outcome.
		Result = 3000;
		cout = 0;
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在处理,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true); // 设置是否可以通过点击Back键取消
		dialog.setCanceledOnTouchOutside(false);// 当点击界面其他区域的时候是否会取消掉这个dialog
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				switch (Result) {
				case -1:
					break;
				case 0:
					// The type passed on is the display name, not the code.
					Intent intent = new Intent(MotorInfoInquiryActivity.this, MotorInfoInquiryResultActivity.class);
					intent.putExtra("number", numberET.getText().toString());
					intent.putExtra("type", type);
					intent.putExtra("motor", motor);
					intent.putExtra("indentifier", indentifier);
					intent.putExtra("engine", engine);
					startActivity(intent);					
					break;
				case 3000://定时请求后，查不到就设置为3000，不显示
					break;
				default:
					Toast.makeText(MotorInfoInquiryActivity.this, MyUtil.getMsgFromKey(String.valueOf(Result), msg),
							Toast.LENGTH_LONG).show();
				}
			}
		});
		dialog.show();

		new Thread() {
			public void run() {
				try {
					// State "N" records a code and returns, "W" sleeps 3 seconds and repeats, and
					// "Y" saves the data and sets 0, which ends the loop. For example, W, W, Y
					// ends with cout 3 and Result 0. Any other state leaves Result at 3000 and
					// loops again without sleeping.
					while (cout < 5 && Result == 3000) {// 最多查询5次，每次间隔3秒
						cout++;
						Object[] obj = CommonBus.httpRequest(
								MotorInfoInquiryActivity.this, Consts.JMT_JDC_RES,
								new String[][] { { "reqid", reqid } }, false,
								new String[] { "reqid", "cllx", "yxqz",
										"qzbfqz", "zt", "logtime" });
						String state = (String) obj[0];
						String errorcode = (String) obj[1];
						msg = (String) obj[2];
						LogMgr.showLog("state_errorcode:" + state + "_"
								+ errorcode + ",msg=" + msg);
						if ("N".equals(state)) {// 失败
							if ("0".equalsIgnoreCase(errorcode)
									|| "-1".equalsIgnoreCase(errorcode)
									|| "3000".equalsIgnoreCase(errorcode)) {
								Result = -2;
							} else {
								if (errorcode != null
										&& !"".equals(errorcode)) {
									Result = Integer.parseInt(errorcode);
								} else {
									Result = -2;
								}
							}
							dialog.dismiss();
							return;
						} else if ("W".equals(state)) {// 进行中
							try {
								Thread.sleep(3000);
								continue;
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if ("Y".equals(state)) {// 成功
							ArrayList<HashMap<String, String>> infos = (ArrayList<HashMap<String, String>>) obj[3];
							String reqids = infos.get(0).get("reqid");
							String motortype = infos.get(0).get("cllx");
							String motortime = infos.get(0).get("yxqz");
							String motornotime = infos.get(0).get("qzbfqz");
							String motorstate = infos.get(0).get("zt");
							// The saved fields are read back by MotorInfoInquiryResultActivity
							// under the same storage name; both dates are first passed through
							// getSubString with a space.
							MyUtil.saveData(MotorInfoInquiryActivity.this, new String[][] { { "reqid", reqids },
									{ "motortype", motortype }, { "motortime", MyUtil.getSubString(motortime, " ") }, 
									{ "motornotime", MyUtil.getSubString(motornotime, " ") }, { "motorstate", motorstate } }, Consts.xmlname1);
							Result = 0;
						}
					}
					// Five "W" replies in a row leave Result at 3000, so the dismiss listener
					// shows nothing.
					if (cout >= 5 && Result == 3000) {
						Result = 3000;
						dialog.dismiss();
						return;
					}
				} catch (Exception e) {
					Result = -106;
					LogMgr.showLog("reg is exception :" + e.toString());
				} finally {
					dialog.dismiss();
				}
			};
		}.start();
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {// 对话框取消
					@Override
					public void onCancel(DialogInterface dialog) {
						// Setting cout to 5 stops the loop at its next check, and -1 keeps the
						// dismiss listener silent.
						cout = 5;
						Result = -1;
					}
				});
	}

	/**
	 * 创建菜单
	 */

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu creation and item handling are both passed to MyUtil.
		MyUtil.createMenu(menu, this);
		return true;
	}

	// 菜单项被选择
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		MyUtil.createDeal(item, this);
		return super.onMenuItemSelected(featureId, item);
	}
	
	public class normalHandler extends Handler{// 用消息中的车辆信息填充输入框
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle mbundle = msg.getData();			
			// The bundle keys are carno, cartype, carjia and carengine; cartype is a code and is
			// shown as its display name.
			numberET.setText(mbundle.getString("carno"));
			typeET.setText(TraDictionConsts.gethpzlName().get(mbundle.getString("cartype")));
			identifierET.setText(mbundle.getString("carjia"));
			engineET.setText(mbundle.getString("carengine"));
		}		
	}
}
