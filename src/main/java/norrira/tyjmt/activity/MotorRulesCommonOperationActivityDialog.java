/*
 * Edits or deletes one registered vehicle. It reads the chosen record from the "value" extra and
 * fills the form with it, showing the plate type as its display label. Delete asks for
 * confirmation and modify runs MyUtil.checkCarNo; each then calls operationCar with type "d" or
 * "e". operationCar sends a "del" or "edit" request on a background thread, which sets Result and
 * msg and dismisses the progress dialog. The dismiss listener reports the outcome and finishes,
 * returning the updated map under "hashmap" and the operation flag under "operation" on success.
 */
package norrira.tyjmt.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.business.CommonBus;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.TraDictionConsts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.util.HashMap;

/**
 * 车辆信息的操作（删除、修改）
 */
public class MotorRulesCommonOperationActivityDialog extends FrameActivity {

	private Button deletebtn;// 删除按钮
	private Button returnbtn;// 取消(返回)按钮
	private Button modifybtn;// 修改按钮
	private TextView ettype;// 号牌种类
	private EditText carno;// 号牌号码
	private EditText carid;// 车辆识别代号
	private EditText engineno;// 发动机号
	private ProgressDialog dialog;// 等待框
	private Integer Result;// 处理结果
	private String msg;// msg提示
	/**
	 * The launching intent is kept so the result can be returned on the same intent object.
	 */
	private Intent intent;// 意图传递
	private String id;// id
	private String hpzl;// 号牌种类
	private String hphm;// 号牌号码
	private String clsbdh;// 车辆识别代号
	private String fdjh;// 发动机号
	/**
	 * The record passed in; on success it is overwritten in place with the submitted values and
	 * returned.
	 */
	private HashMap<String, String> hashMap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 进度条
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.motorrulescommonoperationresultdialog);
		// 取出被点击的item中的相关信息
		intent = this.getIntent();
		// All five keys must be present, since toString is called on each value.
		hashMap = (HashMap<String, String>) intent.getExtras().get("value");
		id = hashMap.get("id").toString();
		hpzl = hashMap.get("hpzl").toString();
		hphm = hashMap.get("hphm").toString();
		clsbdh = hashMap.get("clsbdh").toString();
		fdjh = hashMap.get("fdjh").toString();
		// 绑定控件
		deletebtn = (Button) findViewById(R.id.deletebtn);
		returnbtn = (Button) findViewById(R.id.returnbtn);
		modifybtn = (Button) findViewById(R.id.modifybtn);
		ettype = (TextView) findViewById(R.id.ettype);
		carno = (EditText) findViewById(R.id.carno);
		carid = (EditText) findViewById(R.id.carid);
		engineno = (EditText) findViewById(R.id.engineno);
		// Must run after the views are bound, because it writes into them.
		init();// 初始化
		// 删除车辆信息按钮
		deletebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Captured when the button is pressed, so a confirmed delete uses the values shown
				// at that moment.
				final String ettypeString = ettype.getText().toString();// 号牌种类
				final String carnoString = carno.getText().toString();// 号牌号码
				final String caridString = carid.getText().toString();// 车辆识别代号
				final String enginenoString = engineno.getText().toString();// 发动机号
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MotorRulesCommonOperationActivityDialog.this);
				builder.setTitle("删除提醒");
				builder.setMessage("您确定删除该绑定车辆信息吗?");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Delete skips checkCarNo; only modify validates the inputs.
								operationCar(carnoString, ettypeString,
										caridString, enginenoString, "d");
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
				builder.show();
			}
		});
		// 取消(返回)按钮
		returnbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MotorRulesCommonOperationActivityDialog.this.finish();
			}
		});

		modifybtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 修改车辆信息按钮
				String ettypeString = ettype.getText().toString();// 号牌种类
				String carnoString = carno.getText().toString();// 号牌号码
				String caridString = carid.getText().toString();// 车辆识别代号
				String enginenoString = engineno.getText().toString();// 发动机号
				if (MyUtil.checkCarNo(
						MotorRulesCommonOperationActivityDialog.this, carnoString,
						ettypeString, caridString, enginenoString)) {
					operationCar(carnoString, ettypeString, caridString,
							enginenoString, "e");
				}
			}
		});
	}

	/**
	 * 初始化方法
	 */
	private void init() {
		/**给相关控件赋值**/
		ettype.setText((CharSequence) TraDictionConsts.gethpzlName().get(hpzl));
		// The plate type was shown as its display label, while the remaining fields take the
		// stored strings unchanged.
		carno.setText(hphm);
		carid.setText(clsbdh);
		engineno.setText(fdjh);
	}

	/**
	 * 车辆的操作方法
	 */
	private void operationCar(final String carnotxt, final String ettypetxt,
			final String caridtxt, final String enginenotxt, final String type) {
		// Stays -1 if the user cancels the dialog before the thread finishes, so the listener
		// shows nothing and just finishes.
		Result = -1;
		// 设置提示框
		dialog = new ProgressDialog(
				MotorRulesCommonOperationActivityDialog.this);
		dialog.setMessage("正在请求,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				LogMgr.showLog("result==>" + String.valueOf(Result));
				switch (Result) {
				// 操作成功后，将对应的 hash集合存好 然后存到意图中传出去
				case 0:
					Bundle bundle = new Bundle();
					hashMap.put("id", id);
					// The form holds the label, so it is mapped back to its code, keeping hpzl in
					// the same code form it arrived in.
					hashMap.put("hpzl", (String) TraDictionConsts.gethpzlKey().get(ettypetxt));
					hashMap.put("hphm", carnotxt);
					hashMap.put("clsbdh", caridtxt);
					hashMap.put("fdjh", enginenotxt);
					LogMgr.showLog("id==>" + id);
					// These log the values read in onCreate, not the edited ones now stored in
					// hashMap.
					LogMgr.showLog("hphm==>" + hphm);
					LogMgr.showLog("hpzl==>" + hpzl);
					LogMgr.showLog("fdjh==>" + fdjh);
					LogMgr.showLog("clsbdh==>" + clsbdh);
					bundle.putSerializable("hashmap", hashMap);
					// 表明是哪种操作行为
					if (type != null && "d".equals(type)) {
						bundle.putString("operation", "d");
					} else {
						bundle.putString("operation", "e");
					}
					intent.putExtras(bundle);
					// setResult reuses the intent that started this activity, which now carries
					// the new extras.
					setResult(RESULT_OK, intent);
					if (type != null && "d".equals(type)) {
						Toast.makeText(
								MotorRulesCommonOperationActivityDialog.this,
								"删除成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(
								MotorRulesCommonOperationActivityDialog.this,
								"修改成功", Toast.LENGTH_SHORT).show();
					}
					break;
				case -1:
					// 取消，不做任何处理 不要弹提示框
					break;
				default:
					Toast.makeText(
							MotorRulesCommonOperationActivityDialog.this,
							MyUtil.getMsgFromKey(String.valueOf(Result), msg),
							Toast.LENGTH_SHORT).show();
					break;
				}
				// Finishes after every outcome, including cancel.
				MotorRulesCommonOperationActivityDialog.this.finish();
			}
		});
		dialog.show();

		new Thread() {
			// 这边的 参数 ordertype(作用车辆删除和修改时的key值对应的value)
			public void run() {
				// Both branches send the same fields with the record's original id, and only
				// ordertype differs: "del" for type "d" and "edit" otherwise. Unlike adding, the
				// plate number is sent as typed, not upper-cased.
				String[][] param = null;
				// 如果传进来的 type 是删除操作，就给 param 添加值为 del
				if (type != null && "d".equals(type)) {
					param = new String[][] { { "ordertype", "del" },
							{ "id", id },
							{ "hpzl", (String) TraDictionConsts.gethpzlKey().get(ettypetxt) },
							{ "hphm", carnotxt }, { "clsbdh", caridtxt },
							{ "fdjh", enginenotxt } };
				} else {
					// 如果传进来的 type 不是删除操作，就为 param 添加值为edit
					param = new String[][] { { "ordertype", "edit" },
							{ "id", id },
							{ "hpzl", (String) TraDictionConsts.gethpzlKey().get(ettypetxt) },
							{ "hphm", carnotxt }, { "clsbdh", caridtxt },
							{ "fdjh", enginenotxt } };
				}
				try {
					// Only "id" is requested back and the returned rows are not read, so success
					// is judged from state alone.
					Object[] obj = CommonBus.httpRequest(
							MotorRulesCommonOperationActivityDialog.this,
							Consts.JXT_PRI_EDITCAR, param, false,
							new String[] { "id" });
					String state = (String) obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:" + state + "_" + errorcode + ",msg=" + msg);
					// Example: state "N" with errorcode "0" gives -2, and errorcode "7" gives 7. A
					// non-numeric code throws and becomes -106.
					if ("N".equals(state)) {
						if ("0".equalsIgnoreCase(errorcode)) {
							Result = -2;
						} else {
							Result = Integer.parseInt(errorcode);
						}
						dialog.dismiss();
						return;
					}
					Result = 0;
				} catch (Exception e) {
					Result = -106;
					LogMgr.showLog("reg is exception :" + e.toString());
				} finally {
					// Dismissing on every path is what triggers the listener that reports the
					// result and finishes.
					dialog.dismiss();
				}
			};
		}.start();
	}
}
