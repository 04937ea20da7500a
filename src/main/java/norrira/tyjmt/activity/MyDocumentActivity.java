/*
 * Lists the user's saved documents and opens add, edit or info screens for them. init loads rows
 * with "id", "booktype", "bookno1" and "bookno2" and builds the adapter in runOverGoTo. The add
 * button starts MyDocumentAddActivity with request code 1. operation and itemclick take a row and
 * start MyDocumentEditActivity with code 2, or LicenseInfoInquiryActivity without a result.
 * onActivityResult works like the address list, but rows travel under "value", are matched on
 * "id", and the operations are "del" and "edit".
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.MyDocumentQueryAdapter;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.LogMgr;

import java.util.ArrayList;
import java.util.HashMap;

public class MyDocumentActivity extends FrameActivity {

	private ListView lvcommonresult;
	private Button nomaladd;
	private MyDocumentQueryAdapter adapter;
	/**
	 * Replaced by the loaded rows in runOverGoTo; onActivityResult edits it in place and points
	 * adapter.list back at it.
	 */
	private ArrayList<HashMap<String, String>> list =new ArrayList<HashMap<String, String>>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydocumentlist);

		lvcommonresult = (ListView) findViewById(R.id.lvcommonresult);
		nomaladd =(Button) findViewById(R.id.nomaladd);
		init();

		nomaladd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UBTracker.onEvent(MyDocumentActivity.this, MaiDianConsts.tjzj_jmt);
				Intent intent = new Intent(MyDocumentActivity.this, MyDocumentAddActivity.class);
				startActivityForResult(intent, 1);
			}
		});
	}
	protected void onResume() {
		super.onResume();
		UBTracker.onEventStart(this, MaiDianConsts.grzyzj_jmt);
	}

	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.grzyzj_jmt);
	}
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data!=null){
			// 进入添加
			if (requestCode == 1) {
				if (resultCode == RESULT_OK) {
					// The add screen's map is read under "value", not the "hashmap" key the
					// address screens use.
					HashMap<String, String> hash=(HashMap<String, String>) data.getExtras().get("value");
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

					HashMap<String, String> hashMap=(HashMap<String, String>) bundle.get("value");
					// "operation" is compared with "del" and "edit"; any other value leaves the
					// list as is.
					String url = bundle.getString("operation");
					LogMgr.showLog("hashMap.get(id)==>"+hashMap.get("id"));
					// 删除
					if(url!=null && "del".equals(url)){
						for (int i = 0; i < list.size(); i++) {
							LogMgr.showLog("list.get(id)==>"+list.get(i).get("id"));
							if(list.get(i).get("id").equals(hashMap.get("id"))){
								list.remove(i);
							}
						}
						adapter.list = list;
						adapter.notifyDataSetChanged();
					}
					// 修改
					if(url!=null && "edit".equals(url)){
						for (int i = 0; i < list.size(); i++) {
							// On an "id" match the row is removed and the returned map appended,
							// so editing A in [A,B,C] leaves [B,C,A'].
							if(list.get(i).get("id").equals(hashMap.get("id"))){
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

	private void init() {
		// successGoTo is left empty; the list and adapter are set in runOverGoTo instead.
		httpNet(this, Consts.JMT_PRI_CHECKBOOK, null, new String[]{"id","booktype","bookno1","bookno2"}, new NetCallBack() {

			@SuppressWarnings("unchecked")
			@Override
			public void successGoTo(ArrayList<HashMap<String, String>> list) {

			}
			@SuppressWarnings("unchecked")
			@Override
			public void runOverGoTo(ArrayList<HashMap<String, String>> list) {
				// The base handler runs first, then the list field and adapter are replaced with
				// the loaded rows.
				super.runOverGoTo(list);
				MyDocumentActivity.this.list=list;
				adapter = new MyDocumentQueryAdapter(MyDocumentActivity.this, list);
				lvcommonresult.setAdapter(adapter);
			}
		});

	}
	/**
	 * Opens the edit screen under code 2 whatever the row's "booktype" is.
	 */
	public void operation(HashMap<String, String> item) {
		UBTracker.onEvent(this, MaiDianConsts.xgzj_jmt);
		Intent intent=new Intent(MyDocumentActivity.this, MyDocumentEditActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("value", item);
		intent.putExtras(bundle);
		startActivityForResult(intent, 2);
	}
	public void itemclick(HashMap<String, String> item) {
		// A booktype equal to Consts.documentKeys[1], ignoring case, opens the info screen without
		// expecting a result, and documentKeys[0] opens the edit screen under code 2; a null item
		// or any other type does nothing.
		if(item!=null && Consts.documentKeys[1].equalsIgnoreCase(item.get("booktype"))){
			Intent intent=new Intent(this,LicenseInfoInquiryActivity.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable("value", item);
			intent.putExtras(bundle);
			startActivity(intent);
		}else if(item!=null && Consts.documentKeys[0].equalsIgnoreCase(item.get("booktype"))){
			Intent intent=new Intent(this,MyDocumentEditActivity.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable("value", item);
			intent.putExtras(bundle);
			startActivityForResult(intent, 2);
		}
	}
}
