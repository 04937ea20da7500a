/*
 * A list fragment for the host screen's immigration appointment rows, with keyword search, a
 * tap-through to a detail screen and a static Handler that drops rows by business number. onAttach
 * stores the host, and onCreateView casts it to MyYuyueActivity to load the rows and build the
 * adapter. Only after that is the handler assigned, so until onCreateView has run the static field
 * is null or belongs to an earlier view. The handler, onTextChange and the item listener all check
 * the search field to decide whether the full list or the filtered matches is on screen.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.adapter.MyYuyueAdapter;
import norrira.tyjmt.consts.MaiDianConsts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
  * @Description: 出入境预约列表
  */
public class ImmYuYueActivity extends Fragment {
	private Activity activity;
	private ArrayList<HashMap<String, String>> myMindlist = new ArrayList<HashMap<String, String>>();
	private Intent intent;
	private ListView lvcommonresult;// 正在使用的ListView
	/**
	 * Static, so other screens can post to the most recently created instance. Each onCreateView
	 * replaces it.
	 */
	public static Handler handler;
	private ArrayList<HashMap<String, String>> searchListInfo = new ArrayList<HashMap<String, String>>();
	private MyYuyueAdapter adapter;
	private String search;
	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.immyuyue, container, false);
		myMindlist = ((MyYuyueActivity) activity).getCrjlists();
		lvcommonresult = (ListView) view.findViewById(R.id.lvcommonresult);
		adapter = new MyYuyueAdapter(activity, myMindlist, "imm");
		lvcommonresult.setAdapter(adapter);
		// 移除业务编号包含在消息内容中的预约
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				ArrayList<HashMap<String, String>> hm = new ArrayList<HashMap<String, String>>();
				// The message object is text holding business numbers, and a null object acts as
				// empty text.
				String ywbh = msg.obj != null ? (String) msg.obj : "";
				// Matching rows are gathered first and removed afterwards, because removing inside
				// this indexed loop would shift later rows and skip some. For example, with
				// message "B1,B2" and rows B1, B3, B2, rows B1 and B2 are removed and B3 stays.
				for (int i = 0; i < myMindlist.size(); i++) {
					if (ywbh.contains(myMindlist.get(i).get("string2"))) {
						hm.add(myMindlist.get(i));
					}
				}
				for (int j = 0; j < hm.size(); j++) {
					myMindlist.remove(hm.get(j));
				}
				// The adapter shows the full list, or the active search's matches among what is left.
				if (TextUtils.isEmpty(search)) {
					adapter.addressList = myMindlist;
				} else {
					// The filter is run again because searchListInfo still holds the rows that
					// were just removed.
					searchListInfo = (ArrayList<HashMap<String, String>>) filterList(search);
					adapter.addressList = searchListInfo;
				}
				adapter.notifyDataSetChanged();
			}
		};
		initListener();
		return view;
	}
	/*
	 * 监听事件
	 */
	private void initListener(){
		/*
		 * 点击跳转到预约详情页面
		 */
		lvcommonresult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				UBTracker.onEvent(activity, MaiDianConsts.ckyy_jmt);
				Intent intent = new Intent(activity, YuYueDetailActivity.class);
				Bundle bundle = new Bundle();
				// The position indexes whichever list is displayed, so the matching list must be
				// sent along with it.
				if (TextUtils.isEmpty(search)) {
					bundle.putSerializable("lists", myMindlist);
				} else {
					bundle.putSerializable("lists", searchListInfo);
				}
				intent.putExtra("tag", "imm");
				intent.putExtra("position", arg2);
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
	}
	/**
	 * @param s
	 * @Description: 搜索不依赖于这个Fragment所在的view存在与否，只依赖于内部的adapter是否为空
	 */
	public void onTextChange(String s) {
		search = s;
		if ("".equals(s.toString())) {
			searchListInfo = myMindlist;
		} else {
			searchListInfo = (ArrayList<HashMap<String, String>>) filterList(s);
		}
		DealWithAutoComplete(searchListInfo);
	}

	/**
	 * @param lst
	 * @Description: 用搜索结果刷新列表
	 */
	private void DealWithAutoComplete(ArrayList<HashMap<String, String>> lst) {
		// With no host attached, the search is only recorded in search and searchListInfo.
		if (activity == null) {
		} else {
			if (adapter == null) {
				adapter = new MyYuyueAdapter(activity, myMindlist, "jg");
				lvcommonresult.setAdapter(adapter);
			} else {
				adapter.setList(lst);
				adapter.notifyDataSetChanged();
			}
			if (lst.size() == 0) {
				Toast.makeText(activity, "暂无数据请重新输入", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * 按关键字模糊查找
	 * 
	 * @param s
	 * @return
	 */
	private List<HashMap<String, String>> filterList(CharSequence s) {
		List<HashMap<String, String>> matches = new ArrayList<HashMap<String, String>>();
		// The query is lower-cased and searched for inside each row's string2 value, the same
		// business number field the handler matches on. Rows without string2 are skipped.
		String string = s.toString().toLowerCase();
		for (int i = 0; i < myMindlist.size(); i++) {
			if (myMindlist.get(i).get("string2") != null) {
				if (myMindlist.get(i).get("string2").contains(string)) {
					matches.add(myMindlist.get(i));
				}
			}
		}
		return matches;
	}
}
