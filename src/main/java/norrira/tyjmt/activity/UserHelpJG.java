/*
 * Shows the traffic-management help screen the same way as the household screen, but with type
 * "jg". onCreate requests the category list, search_type_JG fills infos and the adapter, and init
 * starts thumbnail downloads for all rows. A ScrollListener records the visible range while
 * scrolling and, once scrolling stops, calls loadImg for that range again. Search and category
 * taps call httpNet and open UserHelpSearchList with the rows, the "jg" type and a subtitle. The
 * SD card cache folder is passed to MyUtil.delAllFile in onDestroy.
 */
package norrira.tyjmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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
 * 交管信息
 */
public class UserHelpJG extends FrameActivity{
	
	private AutoCompleteTextView search;//搜索
	private Button btn_search;//搜索按钮
	private ListView listView;
	private UserHelpJGAdapter adapter;
	private Button bsdt;//办事大厅
	/**
	 * Null when MyUtil.checkSdCard is false; the null is passed on to each Img1DownLoad.
	 */
	private File file;
	
	/**
	 * Rows keyed id, typename and picurl, plus imgpath added by loadImg; the adapter and the
	 * download threads read them.
	 */
	private ArrayList<HashMap<String, Object>> infos = new ArrayList<HashMap<String, Object>>(); 
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userhelp_jg);
		
		if(MyUtil.checkSdCard()) {
			file = new File(MyUtil.getSdCardPath()+"/.tyjxtcache");
		}else{
			file = null;
		}
		search = (AutoCompleteTextView) findViewById(R.id.searchText);
		btn_search = (Button) findViewById(R.id.searchBtn);
		listView = (ListView) findViewById(R.id.search_ListView);
		bsdt = (Button) findViewById(R.id.bsdt);
		
		bsdt.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				UBTracker.onEvent(UserHelpJG.this, MaiDianConsts.bsdt_jmt);
				Intent intent = new Intent(UserHelpJG.this,AddressSearchActivity.class);
				intent.putExtra("type", "jg");
				startActivity(intent);
			}
		});
		// Registered before any data arrives; until then loadImg finds no rows in range and does
		// nothing.
		listView.setOnScrollListener(new ScrollListener());

		/**
		 * 搜索
		 */
		btn_search.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Blank input triggers errorRemind and sends no request.
				if(search.getText()!=null&&!"".equalsIgnoreCase(search.getText().toString())){
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				    // Hides the keyboard using the window token of the focused view, so a focused
				    // view must exist.
				    imm.hideSoftInputFromWindow(UserHelpJG.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					UBTracker.onEvent(UserHelpJG.this, MaiDianConsts.nrss_jmt);
					search_JG(search.getText().toString());
					LogMgr.showLog("searchText.getText().toString()="+search.getText().toString());
				}else{
					errorRemind(search, "请输入搜索内容!");
				}
			}
		});
		
		search_type_JG();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onEventEnd in onPause to time this screen under bsznjg_jmt.
		UBTracker.onEventStart(UserHelpJG.this, MaiDianConsts.bsznjg_jmt);
	}
	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(UserHelpJG.this, MaiDianConsts.bsznjg_jmt);
	}
	/**
	 * For each index from firstItemid to lastItemid that lies inside infos, builds a Handler that
	 * calls notifyDataSetChanged. It then copies picurl into imgpath and starts an Img1DownLoad
	 * thread for every row with that Handler.
	 */
	private void loadImg(int firstItemid, int lastItemid) {
		LogMgr.showLog("firstItemid==>"+firstItemid);
		LogMgr.showLog("lastItemid==>"+lastItemid);
		for (int i = firstItemid; i <= lastItemid; i++) {
			if(infos!=null&&i<infos.size()){
				Handler handler = new Handler(){
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						adapter.notifyDataSetChanged();
					}
				};
				for (int j = 0; j < infos.size(); j++) {
					// An empty picurl stays an empty imgpath; otherwise picurl is copied over.
					infos.get(j).put("imgpath", ("".equals(infos.get(j).get("picurl")))?"":infos.get(j).get("picurl"));
					new Thread(new Img1DownLoad(infos, j, handler, UserHelpJG.this,file)).start();
				}
			}
		}
	}
	
	public void init(){
		// Covers the full list; with no rows the range 0 to -1 is empty.
		loadImg(0, infos.size()-1);
	}
	
	
	/**
	 * 查询信息类别
	 */
	public void search_type_JG(){
		httpNet(UserHelpJG.this, Consts.JMT_HELP_TYPE, new String[][]{{"type","jg"}}, new String[] {"id","typename","picurl"}, new NetCallBack() {
		
			public void successGoTo(ArrayList<HashMap<String, String>> list) {
				// Clearing keeps repeated responses from stacking duplicate rows.
				infos.clear();
				for (int i = 0; i < list.size(); i++) {
					HashMap<String,Object>hashMap =new HashMap<String,Object>();
					hashMap.put("id", list.get(i).get("id"));
					hashMap.put("typename", list.get(i).get("typename"));
					hashMap.put("picurl", list.get(i).get("picurl"));
					infos.add(hashMap);
				}
				// The adapter is replaced on each response, then init downloads images for every
				// row.
				adapter = new UserHelpJGAdapter(infos,UserHelpJG.this,"jg");
				listView.setAdapter(adapter);
				init();
				
			}
		});
	}
	
	/**
	 * 查询信息
	 * @param name
	 */
	public void search_JG(final String name){
		try {
			// The keyword is GBK-encoded; if that charset is unavailable, the exception is printed
			// and no search is sent.
			httpNet(UserHelpJG.this, Consts.JMT_HELP_SEARCH, new String[][]{{"keyword",URLEncoder.encode(name,"GBK")}}, new String[] {"title", "content", "img", "wap"}, new NetCallBack() {

				public void successGoTo(ArrayList<HashMap<String, String>> list) {
					Intent i = new Intent(UserHelpJG.this,UserHelpSearchList.class);
					Bundle bundle = new Bundle();
					// UserHelpSearchList reads these rows back under the same key, with "type"
					// choosing its heading.
					bundle.putParcelableArrayList("searchlist", (ArrayList) list);
					bundle.putString("type","jg");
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
	 * 查看详情
	 * @param typeid
	 */
	public void show_type(final String typeid,final String name){//查看详情
		UBTracker.onEvent(UserHelpJG.this, MaiDianConsts.ckxq_jmt);
		// The category id is the only parameter; the fields requested match those of a keyword
		// search, so both feed the same list screen.
		httpNet(UserHelpJG.this, Consts.JMT_HELP_INFO, new String[][]{{"typeid",typeid}}, new String[] {"title", "content", "img", "wap"}, new NetCallBack() {

			public void successGoTo(ArrayList<HashMap<String, String>> list) {
				Intent i = new Intent(UserHelpJG.this,UserHelpSearchList.class);
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("searchlist", (ArrayList) list);//将服务器返回的参数传递给下一个step
				bundle.putString("type","jg");
				bundle.putString("title2", name);
				i.putExtras(bundle);
				startActivity(i);
				}
			
		});
	}
	
	/**
	 * Tracks the visible range from onScroll and reloads images for it when the list comes to
	 * rest.
	 */
	private final class ScrollListener implements OnScrollListener {

		private int firstItemid;

		private int lastItemid;

		private boolean isScroll = false;

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_FLING:
				break;
			case OnScrollListener.SCROLL_STATE_IDLE:// 滑动停止
				// Uses the range last stored by onScroll; fling and touch scrolling start no
				// downloads.
				loadImg(firstItemid,lastItemid);
				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
				
				break;
			}
			}
			isScroll = true;
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			firstItemid = firstVisibleItem;
			// First plus count points one past the last visible row, so it is clamped at the end
			// of the list: first 3, count 5 and total 6 give 8, which is cut to 5.
			lastItemid = firstVisibleItem + visibleItemCount;
			if(lastItemid>=totalItemCount){
				lastItemid=totalItemCount-1;
			}
			
		
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (file != null) {
			// Runs only when an SD card folder was chosen in onCreate.
			MyUtil.delAllFile(file.getAbsolutePath());
		}
	}
	public void onclick(HashMap<String, Object> hashMap) {
		// A null or empty typename becomes an empty subtitle; the row's id must be present,
		// because toString is called on it in both branches.
		if(hashMap.get("typename")!=null&&!"".equals(hashMap.get("typename"))){
			show_type(hashMap.get("id").toString(),hashMap.get("typename").toString());
		}else{
			show_type(hashMap.get("id").toString(),"");
		}
	}
}
