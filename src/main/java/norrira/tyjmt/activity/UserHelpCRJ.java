/*
 * Help screen for one category of questions, tagged "crj" in its requests. onCreate wires a search
 * box and a service-hall button, then calls search_type_CRJ, whose callback fills infos with the
 * category list, attaches a UserHelpJGAdapter and calls init to start image downloads into a cache
 * folder on external storage. Searching, or picking a category through onclick and show_type,
 * fetches entries and opens UserHelpSearchList with them. The cache folder's files are deleted in
 * onDestroy.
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

public class UserHelpCRJ extends FrameActivity {

	private Button searchBtn;// 搜索按钮
	private AutoCompleteTextView search;// 文本编辑框
	private Button bsdt;// 办事大厅
	private ListView listView;
	private UserHelpJGAdapter adapter;
	/**
	 * Rows shared by the adapter and the download threads; each holds id, typename, picurl and,
	 * after loadImg, imgpath.
	 */
	private ArrayList<HashMap<String, Object>> infos = new ArrayList<HashMap<String, Object>>();

	private File file;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.userhelp_jg);

		search = (AutoCompleteTextView) findViewById(R.id.searchText);
		searchBtn = (Button) findViewById(R.id.searchBtn);
		bsdt = (Button) findViewById(R.id.bsdt);
		listView = (ListView) findViewById(R.id.search_ListView);

		// file stays null without an SD card; it is still passed to the downloaders, and onDestroy
		// then skips the cleanup.
		if (MyUtil.checkSdCard()) {
			file = new File(MyUtil.getSdCardPath() + "/.tyjxtcache");
		} else {
			file = null;
		}

		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null or empty text is rejected; whitespace-only input passes and is searched.
				if (search.getText() == null
						|| "".equalsIgnoreCase(search.getText().toString())) {
					errorRemind(search, "请输入搜索内容!");
				} else {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							UserHelpCRJ.this.getCurrentFocus()
									.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					UBTracker.onEvent(UserHelpCRJ.this,MaiDianConsts.nrss_jmt);
					search_CRJ(search.getText().toString());
					LogMgr.showLog("searchText.getText().toString()="
							+ search.getText().toString());
				}
			}

		});

		bsdt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UBTracker.onEvent(UserHelpCRJ.this,MaiDianConsts.bsdt_jmt);
				Intent in = new Intent(UserHelpCRJ.this,
						AddressSearchActivity.class);
				in.putExtra("type", "crj");
				startActivity(in);
			}
		});

		search_type_CRJ();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UBTracker.onEventStart(this, MaiDianConsts.bszncrj_jmt);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.bszncrj_jmt);
	}

	public void init() {
		// For an empty list this is loadImg(0, -1), so the loop body never runs.
		loadImg(0, infos.size() - 1);

	}

	private void loadImg(int firstItemid, int lastItemid) {
		LogMgr.showLog("firstItemid==>" + firstItemid);
		LogMgr.showLog("lastItemid==>" + lastItemid);
		for (int i = firstItemid; i <= lastItemid; i++) {
			// Indices past the end of infos are skipped, so a range larger than the list is
			// tolerated.
			if (infos == null || i >= infos.size()) {
				continue;
			}

			// The Handler is bound to the looper of the thread running loadImg; messages sent by
			// the download threads are handled there, where the adapter is told to redraw.
			final Handler handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					adapter.notifyDataSetChanged();
				}

			};

			for (int j = 0; j < infos.size(); j++) {
				// imgpath receives the row's picurl, with an empty picurl kept as an empty string.
				infos.get(j).put("imgpath",
						"".equals(infos.get(j).get("picurl")) ? ""
								: infos.get(j).get("picurl"));
				// Each row gets its own download thread, given the shared list, its index, the
				// handler and the cache folder.
				Img1DownLoad imgDownLoad = new Img1DownLoad(infos, j, handler,
						this, file);
				new Thread(imgDownLoad).start();
			}

		}

	}

	public void search_CRJ(final String name) {// 搜索

		try {
			// The keyword is URL-encoded as GBK bytes, so a space becomes "+"; if GBK is
			// unavailable the stack trace is printed and no request is made.
			httpNet(this, Consts.JMT_HELP_SEARCH,new String[][]{{"keyword",URLEncoder.encode(name,"GBK")}}, new String[]{"title","content","img","wap"},
					new NetCallBack(){

						@Override
						public void successGoTo(ArrayList<HashMap<String, String>> strs) {
							Intent i = new Intent(UserHelpCRJ.this,UserHelpSearchList.class);
							Bundle bundle = new Bundle();
							bundle.putParcelableArrayList("searchlist", (ArrayList) strs);
							bundle.putString("type", "crj");
							bundle.putString("title2",name);
							i.putExtras(bundle);
							startActivity(i);
							// Called right after startActivity so the custom scale and fade
							// animations replace the default transition.
							overridePendingTransition(R.anim.my_scale_action,R.anim.my_alpha_action);
						}
				        
			        });
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void search_type_CRJ() {// 获取分类

			httpNet(this, Consts.JMT_HELP_TYPE,new String[][]{{"type","crj"}}, new String[]{"id","typename","picurl"},
					new NetCallBack(){

						@Override
						public void successGoTo(ArrayList<HashMap<String, String>> strs) {
							// Clearing first makes a repeated reply replace the list instead of
							// appending to it; a new adapter is built each time.
							infos.clear();
					        for(int i=0;i<strs.size();i++){
					        	HashMap<String, Object> map = new HashMap<String, Object>();
					        	map.put("id", strs.get(i).get("id"));
					        	map.put("typename", strs.get(i).get("typename"));
					        	map.put("picurl",strs.get(i).get("picurl") );
					        	infos.add(map);
					        }
					        
					        adapter = new UserHelpJGAdapter(infos, UserHelpCRJ.this,"crj");
							listView.setAdapter(adapter);
							init();
						}
				        
			        });
		
	}

	/**
	 * Fetches the entries of one category by typeid and opens them in UserHelpSearchList, with
	 * name as the list title.
	 */
	public void show_type(final String typeid,final String name) {// 显示咨询记录
		UBTracker.onEvent(UserHelpCRJ.this,MaiDianConsts.ckxq_jmt);
		httpNet(this, Consts.JMT_HELP_INFO,new String[][]{{"typeid",typeid}}, new String[]{"title","content","img","wap"},
				new NetCallBack(){

					@Override
					public void successGoTo(ArrayList<HashMap<String, String>> strs) {
						Intent i = new Intent(UserHelpCRJ.this,UserHelpSearchList.class);
						Bundle bundle = new Bundle();
						bundle.putParcelableArrayList("searchlist", (ArrayList) strs);
						bundle.putString("type", "crj");
						bundle.putString("title2",name);
						i.putExtras(bundle);
						startActivity(i);
					}
			        
		        });
	}

	protected void onDestroy() {
		super.onDestroy();
		if (file != null) {
			// Deletes the cached images when the screen is destroyed.
			MyUtil.delAllFile(file.getAbsolutePath());
		}
	};
	
	public void onclick(HashMap<String, Object> map){
		// A missing or empty typename is sent as an empty title; id must be present, since its
		// toString is called.
		if(map.get("typename")==null||"".equals(map.get("typename"))){
			show_type(map.get("id").toString(),"");
		}else{
			show_type(map.get("id").toString(),map.get("typename").toString());
		}
	}

}
