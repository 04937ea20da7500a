/*
 * Fragment that lists "hou" appointment entries supplied by its host MyYuyueActivity, with text
 * filtering on each entry's "string2" value. onTextChange stores the search text and pushes either
 * the full or the filtered list into the adapter. A public static Handler lets other code remove
 * an entry, and the current search is then reapplied. Clicking an item opens YuYueDetailActivity
 * with whichever list is showing and the clicked position, so the position matches that list.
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

@SuppressWarnings("unchecked")
public class HouseYuYueActivity extends Fragment {

	private ListView lvcommonresult;
	private ArrayList<HashMap<String, String>> myMindlist = new ArrayList<HashMap<String, String>>();
	private String search;
	private ArrayList<HashMap<String, String>> searchListInfo = new ArrayList<HashMap<String, String>>();
	private MyYuyueAdapter adapter;
	private Activity activity;
	private Intent intent;
	
	/**
	 * The handler is static and is replaced on every onCreateView, so messages reach the most
	 * recent view. msg.obj must be the HashMap to remove, and List.remove drops the first element
	 * equal to it.
	 */
	public static Handler handler;
	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.immyuyue, container, false);
		// The cast requires the host to be a MyYuyueActivity. activity is set in onAttach, which
		// runs before onCreateView.
		myMindlist = ((MyYuyueActivity) activity).getHzlists();
		lvcommonresult = (ListView) view.findViewById(R.id.lvcommonresult);
		adapter = new MyYuyueAdapter(activity,myMindlist,"hou");
		lvcommonresult.setAdapter(adapter);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				HashMap<String,String> hash = (HashMap<String, String>) msg.obj;
				myMindlist.remove(hash);
				// After a removal, a non-empty search is filtered again from the updated full list
				// so the shown list no longer holds the removed entry.
				if (TextUtils.isEmpty(search)) {
					adapter.addressList = myMindlist;
				} else {
					searchListInfo = (ArrayList<HashMap<String, String>>) filterList(search);
					adapter.addressList = searchListInfo;
				}
				adapter.notifyDataSetChanged();
			}

		};

		initListener();

		return view;
	}

	private void initListener() {
		lvcommonresult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 埋点
				UBTracker.onEvent(activity, MaiDianConsts.ckyy_jmt);
				Intent intent=new Intent(activity,YuYueDetailActivity.class);
				Bundle bundle = new Bundle();
				// The position counts rows in the adapter's current list, so the same list the
				// user sees is the one sent along.
				if (TextUtils.isEmpty(search)){
					bundle.putSerializable("lists", myMindlist);
				}else{
					bundle.putSerializable("lists", searchListInfo);
				}
				intent.putExtra("tag", "hou");
				intent.putExtra("position", position);
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
	}

	public void onTextChange(String s) {
		search = s;
		// An empty query shows the full list itself, not a copy.
		if ("".equals(s.toString())) {
			searchListInfo = myMindlist;
		} else {
			searchListInfo = (ArrayList<HashMap<String, String>>) filterList(s);
		}
		DealWithAutoComplete(searchListInfo);
	}

	private void DealWithAutoComplete(
			ArrayList<HashMap<String, String>> result) {
		if (activity != null) {
			if (adapter == null) {
				adapter = new MyYuyueAdapter(activity,
						myMindlist ,"hou");
				lvcommonresult.setAdapter(adapter);
			} else {
				adapter.setList(result);
				adapter.notifyDataSetChanged();
			}
			// A toast is shown whenever the list to display is empty, including when the full list
			// has no entries.
			if (result.size() == 0) {
				Toast.makeText(activity, "暂无数据请重新输入", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	// 获取过滤出来的列表
	private List<HashMap<String, String>> filterList(CharSequence charSequence) {
		List<HashMap<String, String>> matches = new ArrayList<HashMap<String, String>>();
		String str = charSequence.toString();
		// Only the query is lower-cased; the "string2" values are not. For example, the query
		// "ABC" becomes "abc" and matches "xabc" but not "ABC". Entries without "string2" are
		// skipped.
		String lowerText = str.toLowerCase();

		for (int i = 0; i < myMindlist.size(); i++) {
			if (myMindlist.get(i).get("string2") != null) {
				if (myMindlist.get(i).get("string2").contains(lowerText)) {
					matches.add(myMindlist.get(i));
				}
			}
		}
		return matches;
	}
}
