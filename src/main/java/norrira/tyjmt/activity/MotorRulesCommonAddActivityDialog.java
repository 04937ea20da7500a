/*
 * Collects a plate type, plate number, vehicle identification number and engine number, checks
 * them with MyUtil.checkCarNo, and sends an "add" request through CommonBus.httpRequest on a
 * background thread. The worker thread sets the shared fields Result, msg and realiArrayList and
 * then dismisses the progress dialog. The dialog's dismiss listener runs on the UI thread and
 * reads those fields to decide what to show. Whatever the outcome, the activity finishes once the
 * dialog closes. On success it returns the new record to its caller via setResult under the
 * "hashmap" extra.
 */
package norrira.tyjmt.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.HpTypeAdapter;
import norrira.tyjmt.business.CommonBus;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.TraDictionConsts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 绑定车辆Activity
 * 
 */
public class MotorRulesCommonAddActivityDialog extends FrameActivity {

	private Button okbtn;// 绑定按钮
	private Button returnbtn;// 取消（返回）按钮
	private TextView ettype;// 号牌种类
	private EditText carno;// 号牌号码
	private EditText carid;// 车辆识别代号
	private EditText engineno;// 发动机号
	private ProgressDialog dialog;// 等待框
	/**
	 * Outcome code read by the dismiss listener: -1 means pending or cancelled, 0 means success,
	 * -2 is a failure whose error code was "0", -106 is an exception, and any other value is the
	 * server error code parsed as an integer.
	 */
	private Integer Result;// 处理结果
	private String msg;// 消息
	private String id;// id
	private ListView lvcommonresult;// 车辆信息（集合形式）
	/**
	 * Rows returned by a successful request; the new record's id is taken from the first row's
	 * "id".
	 */
	private ArrayList<HashMap<String, String>> realiArrayList;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 进度条
		requestWindowFeature(Window.FEATURE_PROGRESS);
		// Window features must be requested before the content view is set, so both
		// requestWindowFeature calls come ahead of setContentView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.motorrulescommonqueryresultdialog);
		// 绑定控件
		okbtn = (Button) findViewById(R.id.okbtn);
		returnbtn = (Button) findViewById(R.id.returnbtn);
		ettype = (TextView) findViewById(R.id.ettype);
		carno = (EditText) findViewById(R.id.carno);
		carid = (EditText) findViewById(R.id.carid);
		engineno = (EditText) findViewById(R.id.engineno);
		// 车牌种类控件的监听事件
		ettype.setOnClickListener(new View.OnClickListener() {
			// 车牌种类的类型(小型车，大型车)控件点击事件
			@Override
			public void onClick(View v) {
				// Hides the soft keyboard so it does not cover the picker dialog.
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MotorRulesCommonAddActivityDialog.this);
				builder.setTitle("请选择车牌种类");
				// The picker shows the display labels from gethpzlName(); the index i in the click
				// listener indexes this same array, so hpzl[i] is the label the user tapped.
				final String[] hpzl = TraDictionConsts.gethpzlName().values()
						.toArray(new String[TraDictionConsts.gethpzlName().size()]);
				BaseAdapter adapter = new HpTypeAdapter(hpzl,
						MotorRulesCommonAddActivityDialog.this);
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						ettype.setText(hpzl[i]);
						// The blue text marks that a type has been picked.
						ettype.setTextColor(getResources().getColor(R.color.blue));
					}
				};
				builder.setAdapter(adapter, listener);
				builder.create().show();
			}
		});

		// 绑定按钮
		okbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String carnotxt = carno.getText().toString();// 号牌号码
				String ettypetxt = ettype.getText().toString();// 号牌种类
				String caridtxt = carid.getText().toString();// 车架号码
				String enginenotxt = engineno.getText().toString();// 发动机号码
				if (MyUtil.checkCarNo(MotorRulesCommonAddActivityDialog.this, carnotxt,
						ettypetxt, caridtxt, enginenotxt)) {
					// The type field holds a display label, so it is turned back into its code
					// through gethpzlKey() before sending.
					addCar(carnotxt,
							(String) TraDictionConsts.gethpzlKey().get(ettypetxt), // 传递汉字对应关系中的键
							caridtxt, enginenotxt);
				}
			}
		});

		// 取消(返回)按钮
		returnbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MotorRulesCommonAddActivityDialog.this.finish();
			}
		});
	}

	/**
	 * 添加车辆
	 */

	private void addCar(final String carnotxt, final String ettypetxt, final String caridtxt,
			final String enginenotxt) {
		// Reset to -1 so that if the user backs out of the dialog before the thread finishes, the
		// listener sees -1 and exits without a toast.
		Result = -1;
		// 设置提示框
		dialog = new ProgressDialog(MotorRulesCommonAddActivityDialog.this);
		dialog.setMessage("正在请求,请稍候...");
		dialog.setIndeterminate(true);
		// The back key can cancel the dialog, but a tap outside it cannot.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				LogMgr.showLog("result==>" + String.valueOf(Result));
				switch (Result) {
				case 0:
					// 添加成功后执行
					Intent intent = new Intent(MotorRulesCommonAddActivityDialog.this,
							MotorRulesCommonQueryActivity.class);
					Bundle bundle = new Bundle();// 添加成功后给 id 赋值,然后再存到集合map中保存
					HashMap<String, String> hashMap = new HashMap<String, String>();
					// If a successful response carries no rows, no result is set and no toast
					// shows, yet the activity still finishes below.
					if (realiArrayList.size() > 0) {
						id = realiArrayList.get(0).get("id");
						hashMap.put("id", id);
						hashMap.put("hpzl", ettypetxt);
						hashMap.put("hphm", carnotxt);
						hashMap.put("clsbdh", caridtxt);
						hashMap.put("fdjh", enginenotxt);
						bundle.putSerializable("hashmap", hashMap);
						// 将Bundle对象 assign给intent
						intent.putExtras(bundle);
						// The caller receives the plate type as its code and the plate number as
						// typed, not the upper-cased form that was sent.
						setResult(RESULT_OK, intent);
						Toast.makeText(MotorRulesCommonAddActivityDialog.this, "添加成功",
								Toast.LENGTH_SHORT).show();
					}
					break;
				case -1:
					// 取消，不做任何处理 不要弹提示框
					break;
				default:
					// For error codes, MyUtil.getMsgFromKey builds the toast text from the code
					// and the server message.
					Toast.makeText(
							MotorRulesCommonAddActivityDialog.this,
							MyUtil.getMsgFromKey(String.valueOf(Result), msg),
							Toast.LENGTH_SHORT).show();
					break;
				}
				// Runs for every Result, so closing the dialog ends the activity after success,
				// failure or cancel.
				MotorRulesCommonAddActivityDialog.this.finish();
			}
		});
		dialog.show();

		new Thread() {
			public void run() {
				try {
					// Sends ordertype "add" with an empty id and the plate number upper-cased, and
					// asks for the "id" field back.
					Object[] obj = CommonBus.httpRequest(
							MotorRulesCommonAddActivityDialog.this,
							Consts.JXT_PRI_EDITCAR,
							new String[][] { { "ordertype", "add" }, { "id", "" },
									{ "hpzl", ettypetxt },
									{ "hphm", carnotxt.toUpperCase() },
									{ "clsbdh", caridtxt }, { "fdjh", enginenotxt } },
							false, new String[] { "id" });
					String state = (String) obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:" + state + "_" + errorcode + ",msg=" + msg);
					// Example: state "N" with errorcode "0" gives Result -2, and state "N" with
					// errorcode "35" gives 35. A non-numeric errorcode makes parseInt throw, which
					// lands in the catch and gives -106.
					if ("N".equals(state)) {
						if ("0".equalsIgnoreCase(errorcode)) {
							Result = -2;
						} else {
							Result = Integer.parseInt(errorcode);
						}
						dialog.dismiss();
						return;
					}
					// Any state other than "N" counts as success, and obj[3] holds the returned
					// rows.
					realiArrayList = (ArrayList<HashMap<String, String>>) obj[3];
					Result = 0;
				} catch (Exception e) {
					Result = -106;
					LogMgr.showLog("reg is exception :" + e.toString());
				} finally {
					// The finally dismisses the dialog on every path, and that dismissal triggers
					// the listener above.
					dialog.dismiss();
				}
			};
		}.start();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MyUtil.createMenu(menu, this);
		return true;
	}
	@Override
	public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
		// Menu handling goes to MyUtil.createDeal before the default processing.
		MyUtil.createDeal(item, this);
		return super.onMenuItemSelected(featureId, item);
	}
}
