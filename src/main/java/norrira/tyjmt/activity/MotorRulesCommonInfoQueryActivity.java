/*
 * Fetches the user's registered vehicles through CommonBus.httpRequest on a background thread as
 * soon as the activity is created, and lists them in a ListView. The worker sets Result, msg and
 * list, then dismisses the progress dialog. The dismiss listener builds the adapter from list and
 * shows a toast for any error. itemclick opens MotorInfoInquiryActivity with one row's map.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.adapter.MotorRulesCommonInfoQueryAdapter;
import norrira.tyjmt.business.CommonBus;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 车辆信息查询Activity
 */
public class MotorRulesCommonInfoQueryActivity extends Activity {

	private ListView lvcommonresult;
	private ProgressDialog dialog;
	private Integer Result;
	private String msg;
	private MotorRulesCommonInfoQueryAdapter adapter;
	/**
	 * Starts empty, so the list shows no rows when the request fails or is cancelled; a successful
	 * response replaces it.
	 */
	private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 无标题	 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 进度条
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.motorrulescommoninfoqueryresult);
		lvcommonresult = (ListView) findViewById(R.id.lvcommonresult);
		init();
	}

	private void init() {
		// Stays -1 if the dialog is cancelled before the thread sets a result, so no toast
		// appears.
		Result = -1;
		dialog = new ProgressDialog(MotorRulesCommonInfoQueryActivity.this);
		dialog.setMessage("正在请求,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				LogMgr.showLog("result==>" + String.valueOf(Result));
				// The adapter is rebuilt on every dismiss, failures included, so the list always
				// reflects the current contents of list.
				adapter = new MotorRulesCommonInfoQueryAdapter(MotorRulesCommonInfoQueryActivity.this, list);
				lvcommonresult.setAdapter(adapter);
				switch (Result) {
				case 0:
					break;
				case -1:
					// 取消，不做任何处理 不要弹提示框
					break;
				default:
					Toast.makeText(
							MotorRulesCommonInfoQueryActivity.this,
							MyUtil.getMsgFromKey(String.valueOf(Result), msg),
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
		dialog.show();

		new Thread() {
			public void run() {
				try {
					// No request parameters are sent, and each returned row is asked for the
					// fields id, hpzl, hphm, clsbdh and fdjh.
					Object[] obj = CommonBus.httpRequest(MotorRulesCommonInfoQueryActivity.this,
							Consts.JXT_PRI_CHECKCAR,
							new String[][] {}, false, new String[] { "id", "hpzl",
									"hphm", "clsbdh", "fdjh" });
					String state = (String) obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:" + state + "_" + errorcode + ",msg=" + msg);
					// State "N" with errorcode "0" becomes -2, and any other code is parsed to its
					// integer. A parse failure or any exception becomes -106, and any other state
					// is success with the rows in obj[3].
					if ("N".equals(state)) {
						if ("0".equalsIgnoreCase(errorcode)) {
							Result = -2;
						} else {
							Result = Integer.parseInt(errorcode);
						}
						dialog.dismiss();
						return;
					}
					list = (ArrayList<HashMap<String, String>>) obj[3];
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

	// listview的item点击事件
	public void itemclick(HashMap<String, String> hash) {
		Intent intent = new Intent(this, MotorInfoInquiryActivity.class);
		Bundle bundle = new Bundle();
		// The row map travels as a single Serializable extra under the key "value".
		bundle.putSerializable("value", hash);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MyUtil.createMenu(menu, this);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
		MyUtil.createDeal(item, this);
		return super.onMenuItemSelected(featureId, item);
	}
}
