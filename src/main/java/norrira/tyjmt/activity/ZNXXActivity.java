/*
 * Shows the in-app messages in a list filled from a single network request. The list starts empty.
 * The request to Consts.jxt_querymessage5 goes through httpNet with no parameters, and on success
 * the returned rows replace the list and the adapter is refreshed. initView must run before
 * initListener and initData, because both use the list view and adapter it creates.
 */
package norrira.tyjmt.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.ZnxxListAdapter;
import norrira.tyjmt.consts.Consts;

import java.util.ArrayList;
import java.util.HashMap;

public class ZNXXActivity extends FrameActivity{
	private TextView tv_title;
	ListView listview;
	ZnxxListAdapter adapter;
	/**
	 * Starts empty, so the adapter built in initView has a list before any data arrives.
	 */
	private ArrayList<HashMap<String, String>> listary = new ArrayList<HashMap<String,String>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.grzx_znxx);
		initView();
		initListener();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initView(){
		tv_title=(TextView) findViewById(R.id.title);
		tv_title.setText("站内消息");
		listview = (ListView)findViewById(R.id.listview);
		adapter = new ZnxxListAdapter(this,listary);
		listview.setAdapter(adapter);
	}
	
	private void initListener(){
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
			}
		});
	}
	
	private void initData(){
		jxt_querymessage5();
	}
	
	private void refreshListView(){
		// The callback assigns a new list object to listary, so the adapter must be given that
		// reference. Calling notifyDataSetChanged alone would redraw the old empty list.
		adapter.setList(listary);
		adapter.notifyDataSetChanged();
	}
	
	//查询站内消息列表
	private void jxt_querymessage5(){
		httpNet(ZNXXActivity.this, Consts.jxt_querymessage5, new String[0][], 
				new String[]{"msg_id","name","title","content","create_time","state","read"}, 
				new NetCallBack() {
			@Override
			public void runInGoTo(ArrayList<HashMap<String, String>> list) {
				super.runInGoTo(list);
			}
			
			@Override
			public void successGoTo(ArrayList<HashMap<String, String>> list) {
				listary = list;
				refreshListView();
			}
		});
		
		
	}
}
