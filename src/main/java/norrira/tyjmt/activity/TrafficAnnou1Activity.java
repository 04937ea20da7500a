/*
 * Fetches a list of type-3 road information items on a worker thread while a cancelable progress
 * dialog shows, and binds the rows to a two-line list when the dialog is dismissed. Result and msg
 * are the state shared between the worker and the dismiss listener, which toasts an error for any
 * code other than -1 or 0. Tapping a row opens TrafficStatusInfoDetailActivity with that row's
 * title, time, content and image path, and a banner gallery runs above the list.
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
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.adapter.GalleryAdapter;
import norrira.tyjmt.business.CommonBus;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;
import norrira.tyjmt.widget.FlowIndicator;
import norrira.tyjmt.widget.MyGallery;

import java.util.ArrayList;
import java.util.HashMap;

public class TrafficAnnou1Activity extends Activity {
	private ListView lvnews;
	private ArrayList<HashMap<String, String>> infos;
	private ProgressDialog dialog;
	/**
	 * Outcome code: -1 until the worker finishes, 0 on success, -2 when the server reports failure
	 * with error code 0, the parsed error code for other failures, and -106 on an exception.
	 */
	private Integer Result;
	private String msg;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trafficannou1);
		lvnews = (ListView) findViewById(R.id.lvnews);
		init();
		mGallery = (Gallery) findViewById(R.id.home_gallery);
		mMyView = (FlowIndicator) findViewById(R.id.myView);
		MyGallery myGallery = new MyGallery(TrafficAnnou1Activity.this, mGallery,mMyView);
		myGallery.galleryRun();
		
		lvnews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(TrafficAnnou1Activity.this,TrafficStatusInfoDetailActivity.class);
				intent.putExtra("title", infos.get(position).get("title"));
				intent.putExtra("time", infos.get(position).get("time"));
				intent.putExtra("content", infos.get(position).get("content"));
				intent.putExtra("imgpath",infos.get(position).get("imgpath"));
				startActivity(intent);
				
			}
		});
	}
	
	private void init() {
		Result = -1;
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在处理,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		// Back cancels the dialog, which also dismisses it, so the listener can run before the
		// worker finishes, with Result still -1 and no toast.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// A null infos clears the list instead of binding an empty adapter.
				lvnews.setAdapter(infos == null ? null : new SimpleAdapter(TrafficAnnou1Activity.this, infos, android.R.layout.simple_list_item_2, new String[] { "title", "time" }, new int[] { android.R.id.text1, android.R.id.text2 }));
				switch (Result) {
				case -1:
				case 0:
					break;
				default:
					Toast.makeText(TrafficAnnou1Activity.this,MyUtil.getMsgFromKey(String.valueOf(Result), msg),
							Toast.LENGTH_LONG).show();
					break;
				}
			}
		});
		dialog.show();
		new Thread() {
			@Override
			public void run() {
				try {
					
					// The returned array holds state, error code and message in its first three
					// slots and the row list in the fourth.
					Object[] obj = CommonBus.httpRequest(
							TrafficAnnou1Activity.this,
							Consts.JXT_ROAD_INFO,
							new String[][] {
									{ "phone",MyUtil.getDate(TrafficAnnou1Activity.this,"phone", Consts.xmlname) },
									{ "type", "3" } },
							false, new String[] { "type", "title","time", "content", "imgpath" });
					String state = (String) obj[0];
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:" + state + "_" + errorcode+ ",msg=" + msg);
					if ("N".equals(state)) {
						if ("0".equalsIgnoreCase(errorcode)) {
							Result = -2;
						} else {
							// A non-numeric code throws here and ends up as -106 in the catch.
							Result = Integer.parseInt(errorcode);
						}
						dialog.dismiss();
						return;
					}
					infos = (ArrayList<HashMap<String, String>>) obj[3];
					Result = 0;
				} catch (Exception e) {
					// Any exception from the request or from reading its result maps to -106.
					Result = -106;
					LogMgr.showLog("reg is exception :" + e.toString());
				} finally {
					// Dismissing on every path makes the listener run, which hands the result to
					// the UI thread.
					dialog.dismiss();
				}

			}

		}.start();
	}
	
	
	
	
	private Gallery mGallery;
	private FlowIndicator mMyView;
	private GalleryAdapter mGalleryAdapter;
	
	
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu items and their handling are delegated to MyUtil.
		MyUtil.createMenu(menu, this);
		return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		MyUtil.createDeal(item, this);
		return super.onMenuItemSelected(featureId, item);
	}
	
}
