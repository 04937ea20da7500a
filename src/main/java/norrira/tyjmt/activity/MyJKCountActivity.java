/*
 * Lists the account entries passed in as a serializable "value" list and keeps that list in step
 * with the add and edit screens it starts. The add button opens MyJKCountAddActivity with request
 * code 1, and the map it returns is appended. operation opens MyJKCountEditActivity with code 2; a
 * returned "del" operation removes entries whose string1 matches. UBTracker brackets the screen's
 * visible time with start and end events in onResume and onPause.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.MyJKCountAdapter;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.LogMgr;

import java.util.ArrayList;
import java.util.HashMap;

public class MyJKCountActivity extends FrameActivity {
	private ArrayList<HashMap<String, String>> wdjkzhlist = new ArrayList<HashMap<String, String>>();

	private ListView lvcommonresult;
	private MyJKCountAdapter adapter;
	private Button nomaladd;
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myjkcount);

		intent = getIntent();
		// The intent must carry the list under "value", and the adapter is built on this same list
		// object.
		wdjkzhlist = (ArrayList<HashMap<String, String>>) intent.getExtras()
				.getSerializable("value");

		lvcommonresult = (ListView) findViewById(R.id.lvcommonresult);
		adapter = new MyJKCountAdapter(this, wdjkzhlist);
		lvcommonresult.setAdapter(adapter);

		nomaladd = (Button) findViewById(R.id.nomaladd);
		nomaladd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				UBTracker.onEvent(MyJKCountActivity.this, MaiDianConsts.tjzh_jmt);
				Intent intent = new Intent(MyJKCountActivity.this,
						MyJKCountAddActivity.class);
				startActivityForResult(intent, 1);// 转到添加页面
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onEventEnd in onPause, so each start event has a matching end as the screen
		// goes in and out of view.
		UBTracker.onEventStart(this, MaiDianConsts.jfzh_jmt);
	}
	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.jfzh_jmt);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Results without data are ignored entirely, whatever the request or result code.
		if (data != null) {
			if (requestCode == 1) {// 添加
				if (resultCode == RESULT_OK) {
					HashMap<String, String> hash = (HashMap<String, String>) data
							.getExtras().get("value");
					wdjkzhlist.add(hash);
					// The adapter's list is reassigned before notifyDataSetChanged so the ListView
					// redraws with the new entry.
					adapter.list = wdjkzhlist;
					adapter.notifyDataSetChanged();
				}
			} else if (requestCode == 2) {// 修改
				if (resultCode == RESULT_OK) {
					LogMgr.showLog("edit data");
					Bundle bundle = data.getExtras();
					HashMap<String, String> hashMap = (HashMap<String, String>) bundle
							.get("value");
					LogMgr.showLog("hashMap.get(string1)==>" + hashMap.get("string1"));
					// Only a del operation changes the list; an edit result is logged and leaves
					// the list as it was.
					String typeString = bundle.getString("operation");
					if (typeString != null) {
						if ("del".equals(typeString)) {
							// Entries are matched on their string1 value against the returned map.
							for (int i = 0; i < wdjkzhlist.size(); i++) {
								LogMgr.showLog("list.get(string1)==>" + wdjkzhlist.get(i).get("string1"));
								if (wdjkzhlist.get(i).get("string1")
										.equals(hashMap.get("string1"))) {
									wdjkzhlist.remove(i);
								}
							}
							adapter.list = wdjkzhlist;
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Opens one entry in the edit screen, passing its map as "value"; the result comes back under
	 * request code 2.
	 */
	public void operation(HashMap<String, String> hash) {
		UBTracker.onEvent(MyJKCountActivity.this, MaiDianConsts.xgzh_jmt);
		Intent reIntent = new Intent(this, MyJKCountEditActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("value", hash);// 向另一界面传递的数据
		reIntent.putExtras(bundle);
		startActivityForResult(reIntent, 2);
	}
}
