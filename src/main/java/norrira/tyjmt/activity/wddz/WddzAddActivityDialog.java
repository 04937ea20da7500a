/*
 * An activity shown as a dialog collects a plate type, plate number, vehicle identification number
 * and engine number, and submits them as a new vehicle record. The plate type is picked from a
 * list of the names in TraDictionConsts.gethpzlName(), and on submit the chosen name is mapped
 * back to its key. A background thread sends the request and writes its outcome into Result, msg
 * and realiArrayList, then dismisses the progress dialog. The dismiss listener reads those fields
 * to choose a toast and, on success, a result Intent for the caller, then finishes the activity.
 */
package norrira.tyjmt.activity.wddz;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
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

public class WddzAddActivityDialog extends FrameActivity {

	private Button okbtn;
	private Button returnbtn;
	private ListView lvcommonresult;

	/**
	 * Rows returned by a successful request; the first row's "id" is taken as the new record's id.
	 */
	private ArrayList<HashMap<String, String>> realiArrayList;
	private ProgressDialog dialog;
	/**
	 * Outcome code written by the worker thread: null while pending, 0 on success, -2 when the
	 * server reports failure with errorcode "0", -106 on any exception, otherwise the server's
	 * numeric error code.
	 */
	private Integer Result;
	/**
	 * Server message from the response, combined with Result by MyUtil.getMsgFromKey for the
	 * failure toast.
	 */
	private String msg;
	private TextView ettype;
	private EditText carno;
	private EditText carid;
	private EditText engineno;
	private String id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so both calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.motorrulescommonqueryresultdialog);
		okbtn = (Button) findViewById(R.id.okbtn);
		returnbtn = (Button) findViewById(R.id.returnbtn);
		ettype = (TextView) findViewById(R.id.ettype);
		carno = (EditText) findViewById(R.id.carno);
		carid = (EditText) findViewById(R.id.carid);
		engineno = (EditText) findViewById(R.id.engineno);

		ettype.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Keeps the soft keyboard hidden while the plate-type picker is open.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(WddzAddActivityDialog.this);
				builder.setTitle("请选择车牌种类");

				// The picker's "which" index refers back into this same array, so the name shown
				// in the list is exactly the one copied into ettype.
				final String[] hpzl = TraDictionConsts.gethpzlName()
						.values()
						.toArray(new String[TraDictionConsts.gethpzlName().size()]);
				BaseAdapter adapter = new HpTypeAdapter(hpzl,
						WddzAddActivityDialog.this);

				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						ettype.setText(hpzl[which]);
						// The blue text colour marks that a type has been chosen from the picker.
						ettype.setTextColor(getResources().getColor(R.color.blue));
					}
				};

				builder.setAdapter(adapter, listener);

				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		okbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final String carnotxt = carno.getText().toString();
				final String ettypetxt = ettype.getText().toString();
				final String caridtxt = carid.getText().toString();
				final String enginenotxt = engineno.getText().toString();
				// addCar runs only when MyUtil.checkCarNo accepts all four values.
				if (MyUtil.checkCarNo(WddzAddActivityDialog.this, carnotxt,
						ettypetxt, caridtxt, enginenotxt)) {
					// The displayed plate-type name is looked up in gethpzlKey(), so addCar
					// receives the key, not the visible name.
					addCar(carnotxt,
							(String) TraDictionConsts.gethpzlKey().get(ettypetxt),
							caridtxt, enginenotxt);
				}
			}

		});

		returnbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * ettypetxt here is the plate-type key resolved in the OK handler; the other values are the
	 * raw field texts.
	 */
	private void addCar(final String carnotxt, final String ettypetxt,
			final String caridtxt, final String enginenotxt) {
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在请求,请稍候...");
		dialog.setIndeterminate(true);
		// Back cancels and dismisses the dialog, which runs the dismiss listener with Result still
		// null; touching outside does nothing.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

				// 请求尚未返回时被取消，按用户手动终止处理
				switch (Result == null ? -1 : Result) {
				case -1:// 用户手动终止
					break;
				case 0:// 请求数据成功
					Intent intent = new Intent(WddzAddActivityDialog.this,
							WddzQueryActivity.class);
					Bundle bundle = new Bundle();
					HashMap<String, String> hashMap = new HashMap<String, String>();
					
					// With no returned rows, setResult is never called, so the caller gets the
					// default cancelled result.
					if(realiArrayList.size()>0){
						// 添加成功后从Activity返回，处理方法
						id= realiArrayList.get(0).get("id");
						hashMap.put("id", id);
						hashMap.put("hpzl", ettypetxt);
						hashMap.put("hphm", carnotxt);
						hashMap.put("clsbdh", caridtxt);
						hashMap.put("fdjh", enginenotxt);

						bundle.putSerializable("hashmap", hashMap);

						intent.putExtras(bundle);

						setResult(RESULT_OK, intent);
						Toast.makeText(WddzAddActivityDialog.this, "添加成功", Toast.LENGTH_SHORT).show();
					}
					break;

				default:
					// For example, after an exception Result is -106, so the text comes from
					// getMsgFromKey("-106", msg).
					Toast.makeText(
							WddzAddActivityDialog.this,
							MyUtil.getMsgFromKey(String.valueOf(Result), msg),
							Toast.LENGTH_SHORT).show();
					break;
				}
				// Reached after every branch, so the dialog activity closes whether the request
				// succeeded, failed or was cancelled.
				finish();

			}
		});

		dialog.show();

		new Thread() {

			@Override
			public void run() {
				try {

					// Only the plate number is upper-cased before sending, and the id is empty for
					// an add; the trailing {"id"} matches the key read from the first returned
					// row.
					Object obj[] = CommonBus.httpRequest(
							WddzAddActivityDialog.this,
							Consts.JXT_PRI_EDITCAR,
							new String[][] { { "ordertype", "add" },
									{ "id", "" }, { "hpzl", ettypetxt },
									{ "hphm", carnotxt.toUpperCase() },// 号牌\尾号自動轉為大寫
									{ "clsbdh", caridtxt },
									{ "fdjh", enginenotxt } }, false,
							new String[] { "id" });
					// The response array holds state, error code, message and, on success, the row
					// list, in that order.
					String state = ((String) obj[0]);
					String errorcode = (String) obj[1];
					msg = ((String) obj[2]);

					LogMgr.showLog("state_errorcode:" + state + "_"
							+ errorcode + ",msg=" + msg);

					if ("N".equals(state)) {
						// An errorcode of "0" is turned into -2 so that a failure never shares
						// code 0 with success; errorcode "15" gives Result 15 and the default
						// toast branch.
						if ("0".equalsIgnoreCase(errorcode)) {// errorcode为0
							Result = -2;
						} else {
							Result = Integer.parseInt(errorcode);
						}
						dialog.dismiss();
						return;
					}

					// The row list is stored before Result becomes 0, so the dismiss listener
					// always finds it when it sees success.
					realiArrayList = ((ArrayList<HashMap<String, String>>) obj[3]);

					Result = 0;

				} catch (Exception e) {
					// Catches any failure here, including a non-numeric errorcode that makes
					// Integer.parseInt throw.
					Result = -106;
					LogMgr.showLog("reg is exception :" + e.toString());
				} finally {
					dialog.dismiss();
				}

			}

		}.start();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Options menu building and item handling are both handed to MyUtil.
		MyUtil.createMenu(menu, this);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		MyUtil.createDeal(item, this);
		return super.onMenuItemSelected(featureId, item);
	}

	
}
