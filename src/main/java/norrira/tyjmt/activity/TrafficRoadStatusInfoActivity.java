/*
 * Loads road-status entries for the stored phone number on a background thread and lists their
 * titles, then opens a detail screen for the tapped entry. The shared Result field carries the
 * outcome from the worker thread to the progress dialog's dismiss listener, which fills the list
 * or shows an error. The list must be populated from infos before any item click can read infos at
 * that position.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.business.CommonBus;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 路况信息跟到详情
 */
public class TrafficRoadStatusInfoActivity extends Activity {
	private ProgressDialog dialog;
	private Integer Result;
	private String msg;
	private ListView lvinfo;
	private ArrayList<HashMap<String, String>> infos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trafficstatusinfo);

		lvinfo = (ListView) findViewById(R.id.lvinfo);
		// init must run before the click listener can fire; the listener indexes infos by
		// position, which matches because the adapter is built from infos in the same order.
		init();
		lvinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent i = new Intent(TrafficRoadStatusInfoActivity.this, TrafficStatusInfoDetailActivity.class);
				i.putExtra("title", infos.get(position).get("title"));
				i.putExtra("time", infos.get(position).get("time"));
				i.putExtra("content", infos.get(position).get("content"));
				i.putExtra("imgpath", infos.get(position).get("imgpath"));
				startActivity(i);
			}
		});
	}

	private void init() {
		// -1 means no outcome yet, e.g. the user cancelled the dialog before the request finished,
		// so the dismiss listener does nothing.
		Result = -1;
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在处理,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// The dismiss listener is the only place the UI reacts to the request: 0 fills the
				// list, any other non-default code shows a toast.
				switch (Result) {
				case -1:

					break;
				case 0:// 正常查询
					ArrayList<String> aList = new ArrayList<String>();
					for (int i = 0; i < infos.size(); i++) {
						aList.add(infos.get(i).get("title"));
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(TrafficRoadStatusInfoActivity.this, android.R.layout.simple_expandable_list_item_1,
							aList);
					lvinfo.setAdapter(adapter);

					break;
				default:
					Toast.makeText(TrafficRoadStatusInfoActivity.this,
							MyUtil.getMsgFromKey(String.valueOf(Result), msg),
							Toast.LENGTH_LONG).show();
					break;
				}
			}
		});
		dialog.show();
		new Thread() {
			public void run() {
				try {
					// Sends phone (read from the stored settings file) and type 1; the last array
					// names the fields wanted for each returned row.
					Object[] obj = CommonBus.httpRequest(TrafficRoadStatusInfoActivity.this, Consts.JXT_ROAD_INFO,
							new String[][] { { "phone", MyUtil.getDate(TrafficRoadStatusInfoActivity.this, "phone", Consts.xmlname) },
									{ "type", "1" },
									 },
							false, new String[] { "type","title","time","content","imgpath"});
					// Result slots: 0 state, 1 error code, 2 message, 3 the row list.
					String state = (String) obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:" + state + "_"
							+ errorcode + "," + "msg=" + msg);
					if ("N".equals(state)){
						if ("0".equalsIgnoreCase(errorcode)) {
							// An error code of "0" is mapped to -2 so a failure is never mistaken
							// for success 0.
							Result = -2;
						} else {
							Result = Integer.parseInt(errorcode);
						}						
						dialog.dismiss();
						return;
					}
					infos = (ArrayList<HashMap<String, String>>) obj[3];
					Result = 0;
				} catch (Exception e) {
					// Any failure, including a non-numeric error code in parseInt, ends as -106.
					Result = -106;
					LogMgr.showLog("reg is exception :" + e.toString());
				} finally {
					dialog.dismiss();
				}
			}
		}.start();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu building and handling are delegated to MyUtil.
		MyUtil.createMenu(menu, TrafficRoadStatusInfoActivity.this);
		return true;
	}

	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// 调用工具类生成响应
		MyUtil.createDeal(item, TrafficRoadStatusInfoActivity.this);
		return super.onMenuItemSelected(featureId, item);
	}

}
