/*
 * Shows the user's saved addresses in a list and keeps that list in step with two dialog screens.
 * init loads rows through httpNet and hands them to a MyAddressAdapter. Tapping a row opens
 * MyAddressOperationActivityDialog with request code 2, and the add button opens
 * MyAddressAddActivityDialog with code 1. onActivityResult then patches the list field in place by
 * "dzid" and refreshes the adapter instead of reloading. setMoRen is public and sends one row's
 * "dzid" to a second endpoint.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.MyAddressAdapter;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.LogMgr;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/** 我的常用地址  */
public class MyAddressActivity extends FrameActivity {

	private ListView lvcommonresult;
	private Button nomaladd;
	private MyAddressAdapter adapter;
	/**
	 * Starts empty and is replaced by the loaded rows in init's callback; onActivityResult edits
	 * it in place and points adapter.list back at it after each change.
	 */
	private ArrayList<HashMap<String, String>> list =new ArrayList<HashMap<String, String>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView, so both calls come ahead of
		// super.onCreate and the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaddress);

		lvcommonresult = (ListView) findViewById(R.id.lvcommonresult);
		lvcommonresult.setFocusable(false);
		nomaladd =(Button) findViewById(R.id.nomaladd);
		init();
		lvcommonresult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {
				UBTracker.onEvent(MyAddressActivity.this, MaiDianConsts.xgdz_jmt);
				Intent intent = new Intent(MyAddressActivity.this,MyAddressOperationActivityDialog.class);
				Bundle bundle = new Bundle();
				// The row's map is passed whole under "hashmap", so the dialog can read "dzid",
				// "dz", "yb" and "mr" from it; request code 2 routes its reply to the edit/delete
				// branch below.
				bundle.putSerializable("hashmap", (Serializable) list.get(position));
				intent.putExtras(bundle);
				startActivityForResult(intent,2);
			}
		});

		nomaladd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UBTracker.onEvent(MyAddressActivity.this, MaiDianConsts.tjdz_jmt);
				Intent intent = new Intent(MyAddressActivity.this, MyAddressAddActivityDialog.class);
				// Request code 1 marks the reply as a new address to append.
				startActivityForResult(intent, 1);
			}
		});
	}

	protected void onResume() {
		super.onResume();
		UBTracker.onEventStart(this, MaiDianConsts.wddz_jmt);
	}

	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.wddz_jmt);
	}

	private void init() {
		// Asks for the same four keys that the list rows are read by later; successGoTo replaces
		// both the list field and the adapter.
		httpNet(this,Consts.JXT_CXSJDZ, null, new String[]{"dzid","dz","yb","mr"}, new NetCallBack() {

			@SuppressWarnings("unchecked")
			@Override
			public void successGoTo(ArrayList<HashMap<String, String>> list) {
				// The callback's parameter shadows the field, hence the qualified assignment.
				MyAddressActivity.this.list=list;
				adapter = new MyAddressAdapter(MyAddressActivity.this, list);
				lvcommonresult.setAdapter(adapter);
			}
		});

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without result data nothing is changed, whatever the codes are.
		if(data!=null){
			// 进入添加
			if (requestCode == 1) {
				if (resultCode == RESULT_OK) {
					// The add dialog returns only "dzid", "dz" and "yb", so the appended row
					// carries no "mr" entry.
					HashMap<String, String> hash=(HashMap<String, String>) data.getExtras().get("hashmap");
					list.add(hash);
					adapter.list =list;
					adapter.notifyDataSetChanged();
				}
			}
			//进入列表
			if (requestCode == 2) {
				if (resultCode == RESULT_OK) {
					LogMgr.showLog("edit data");
					Bundle bundle = data.getExtras();

					HashMap<String, String> hashMap=(HashMap<String, String>) bundle.get("hashmap");
					// "operation" is "d" for delete or "e" for edit, as set by
					// MyAddressOperationActivityDialog; any other value leaves the list untouched.
					String url = bundle.getString("operation");
					LogMgr.showLog("hashMap.get(dzid)==>"+hashMap.get("dzid"));
					// 删除
					if(url!=null && "d".equals(url)){
						for (int i = 0; i < list.size(); i++) {
							LogMgr.showLog("list.get(dzid)==>"+list.get(i).get("dzid"));
							// Rows are matched by comparing their "dzid" strings with the returned
							// map's "dzid".
							if(list.get(i).get("dzid").equals(hashMap.get("dzid"))){
								list.remove(i);
							}
						}
						adapter.list = list;
						adapter.notifyDataSetChanged();
					}
					// 修改
					if(url!=null && "e".equals(url)){
						for (int i = 0; i < list.size(); i++) {
							if(list.get(i).get("dzid").equals(hashMap.get("dzid"))){
								// The matched row is removed and the returned map appended at the
								// end, so editing A in [A,B,C] leaves [B,C,A'].
								list.remove(i);
								list.add(hashMap);
							}
						}
						
						adapter.list = list;
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	public void setMoRen(int tempposition){
		// Sends the "dzid" of the row at tempposition; the empty callback leaves the shown list,
		// including its "mr" values, as loaded.
		httpNet(this, Consts.JXT_SZMRDZ, new String[][]{{"dzid", list.get(tempposition).get("dzid")}}, null,
				new FrameActivity.NetCallBack() {
			
			@Override
			public void successGoTo(ArrayList<HashMap<String, String>> list) {
				
			}
		});
	}
}
