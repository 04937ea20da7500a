/*
 * Shows the household-registration help screen. onCreate requests the category list with type
 * "hz", fills infos and an adapter, and starts a thumbnail download for every category. A
 * free-text search and each category tap both call httpNet and, on success, open
 * UserHelpSearchList with the returned rows under "searchlist", "type" set to "hz", and "title2"
 * set to the keyword or category name. Images go to a hidden folder on the SD card, whose path
 * onDestroy passes to MyUtil.delAllFile. The bsdt button opens AddressSearchActivity with the same
 * "hz" type.
 */
package norrira.tyjmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.UserHelpJGAdapter;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.download.Img1DownLoad;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 户政信息
 */
public class UserHelpHZ extends FrameActivity{

	private AutoCompleteTextView search;//搜索内容
	private Button btn_search;//搜索按钮
	private ListView listView;
	private UserHelpJGAdapter adapter;
	private Button bsdt;//办事大厅按钮
	/**
	 * Folder for downloaded thumbnails; it stays null when no SD card is found, and Img1DownLoad
	 * then receives null.
	 */
	private File file;
	
	/**
	 * Category rows built from the "hz" type request, keyed id, typename and picurl, with imgpath
	 * added later by loadImg; the adapter and the download threads share them.
	 */
	private ArrayList<HashMap<String, Object>> infos = new ArrayList<HashMap<String, Object>>(); 
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userhelp_jg);
		search = (AutoCompleteTextView) findViewById(R.id.searchText);
		btn_search = (Button) findViewById(R.id.searchBtn);
		bsdt = (Button) findViewById(R.id.bsdt);
		listView = (ListView) findViewById(R.id.search_ListView);

		if(MyUtil.checkSdCard()) {
			file = new File(MyUtil.getSdCardPath()+"/.tyjxtcache");
		}else{
			file = null;
		}
		bsdt.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				UBTracker.onEvent(UserHelpHZ.this, MaiDianConsts.bsdt_jmt);
				Intent intent = new Intent(UserHelpHZ.this,AddressSearchActivity.class);
				intent.putExtra("type", "hz");
				startActivity(intent);
			}
		});
		
		/**
		 * 搜索
		 */
		btn_search.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Empty text shows a reminder through errorRemind instead of sending a request.
				if(search.getText()!=null&&!"".equalsIgnoreCase(search.getText().toString())){
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				    // Closes the soft keyboard before the results screen opens; this relies on
				    // some view holding focus.
				    imm.hideSoftInputFromWindow(UserHelpHZ.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					UBTracker.onEvent(UserHelpHZ.this, MaiDianConsts.nrss_jmt);
					search_HZ(search.getText().toString());
					
					LogMgr.showLog("searchText.getText().toString()="+search.getText().toString());
				}else{
					errorRemind(search, "请输入搜索内容!");
				}
			}
		});
		
		search_type_HZ();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Starts the timed tracking event that onPause ends, so the pair measures time spent on
		// this screen.
		UBTracker.onEventStart(UserHelpHZ.this, MaiDianConsts.bsznhz_jmt);
	}
	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(UserHelpHZ.this, MaiDianConsts.bsznhz_jmt);
	}
	/**
	 * Copies picurl into imgpath for each entry and starts one Img1DownLoad thread per entry, each
	 * given the shared Handler. When that Handler gets a message it calls notifyDataSetChanged, so
	 * the list redraws with the new image.
	 */
	private void loadImg(int firstItemid, int lastItemid) {
		LogMgr.showLog("firstItemid==>"+firstItemid);
		LogMgr.showLog("lastItemid==>"+lastItemid);
		for (int i = firstItemid; i <= lastItemid; i++) {
			if(infos!=null&&i<infos.size()){
				// Created for each in-range index; its handleMessage uses the adapter set in
				// search_type_HZ.
				Handler handler = new Handler(){
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						adapter.notifyDataSetChanged();
					}
				};
				for (int j = 0; j < infos.size(); j++) {
					infos.get(j).put("imgpath",infos.get(j).get("picurl") );
					new Thread(new Img1DownLoad(infos, j, handler, UserHelpHZ.this,file)).start();
				}
			}
		}
	}
	
	public void init(){
		// With an empty list the range is 0 to -1, so loadImg does nothing.
		loadImg(0, infos.size()-1);
	}
	/**
	 * 查询
	 * @param name
	 */
	public void search_HZ(final String name){
		try {
			// The keyword is URL-encoded as GBK before sending; if that charset is missing, the
			// exception is only printed and no request is made.
			httpNet(UserHelpHZ.this, Consts.JMT_HELP_SEARCH, new String[][]{{"keyword",URLEncoder.encode(name,"GBK")}}, new String[] {"title", "content", "img", "wap"}, new NetCallBack() {
				
				public void successGoTo(ArrayList<HashMap<String, String>> list) {
					Intent i = new Intent(UserHelpHZ.this,UserHelpSearchList.class);
					Bundle bundle = new Bundle();
					// The response rows are passed whole; UserHelpSearchList reads them back under
					// the same "searchlist" key.
					bundle.putParcelableArrayList("searchlist", (ArrayList) list);
					bundle.putString("type","hz");
					bundle.putString("title2", name);
					i.putExtras(bundle);
					startActivity(i);
					overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
				}
			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 查询常用信息
	 */
	public void search_type_HZ(){
		httpNet(UserHelpHZ.this, Consts.JMT_HELP_TYPE, new String[][]{{"type","hz"}}, new String[] {"id","typename","picurl"}, new NetCallBack() {
			

			public void successGoTo(ArrayList<HashMap<String, String>> list) {
				// Clearing first keeps a repeated response from appending duplicate categories.
				infos.clear();
				ArrayList<HashMap<String, String>> tempinfosArrayList=list;
				for (int i = 0; i < tempinfosArrayList.size(); i++) {
					// Object-valued maps let loadImg add imgpath to the same row later.
					HashMap<String,Object>hashMap =new HashMap<String,Object>();
					hashMap.put("id", tempinfosArrayList.get(i).get("id"));
					hashMap.put("typename", tempinfosArrayList.get(i).get("typename"));
					hashMap.put("picurl", tempinfosArrayList.get(i).get("picurl"));
					infos.add(hashMap);
				}
				// A fresh adapter is attached on each response, then init starts the image
				// downloads for every row.
				adapter = new UserHelpJGAdapter(infos,UserHelpHZ.this,"hz");
				listView.setAdapter(adapter);
				init();
			}
		});
		
	}
	
	/**
	 * 查看信息
	 * @param typeid
	 */
	public void show_type(final String typeid,final String name){//查看详情
		// Logged once per tap, before the request, whether or not the request succeeds.
		UBTracker.onEvent(UserHelpHZ.this, MaiDianConsts.ckxq_jmt);
		httpNet(UserHelpHZ.this, Consts.JMT_HELP_INFO, new String[][]{{"typeid", typeid}}, new String[] {"title", "content", "img", "wap"}, new NetCallBack() {
			

			public void successGoTo(ArrayList<HashMap<String, String>> list) {
				Intent i = new Intent(UserHelpHZ.this,UserHelpSearchList.class);
				Bundle bundle = new Bundle();
				bundle.putString("type","hz");
				bundle.putString("title2", name);
				bundle.putParcelableArrayList("searchlist", (ArrayList) list);//将服务器返回的参数传递给下一个step
				i.putExtras(bundle);
				startActivity(i);
				}
			
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (file != null) {
			// Runs only when onCreate found an SD card.
			MyUtil.delAllFile(file.getAbsolutePath());
		}
	}
	public void onclick(HashMap<String, Object> hashMap) {
		// A missing or empty typename becomes an empty subtitle; the row must hold an id, since
		// its toString is called in both branches.
		if(hashMap.get("typename")!=null&&!"".equals(hashMap.get("typename"))){
			show_type(hashMap.get("id").toString(),hashMap.get("typename").toString());
		}else{
			show_type(hashMap.get("id").toString(),"");
		}
	}
}
