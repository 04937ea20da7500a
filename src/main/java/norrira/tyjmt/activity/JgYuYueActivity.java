/*
 * Shows a list of appointment entries taken from the hosting MyYuyueActivity, narrows it by a
 * search string, and drops entries when told to through a static Handler. onCreateView gets the
 * list, builds the adapter and installs the handler. onTextChange filters the list and pushes the
 * result to the adapter. Tapping a row opens YuYueDetailActivity with whichever list is on screen,
 * and the search string decides everywhere whether that is the full list or the filtered copy.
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

public class JgYuYueActivity extends Fragment {
	private Activity activity;
	private ListView lvcommonresult;// 显示结果的listview
	private MyYuyueAdapter adapter;// 适配器
	private ArrayList<HashMap<String, String>> myMindlist = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> searchListInfo = new ArrayList<HashMap<String, String>>();
	private String search;
	/**
	 * Reassigned each time the view is created; a message whose obj is one of the list's maps
	 * removes that entry and refreshes the list on screen.
	 */
	public static Handler handler;
	private Intent intent;
	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.jgyuyue, container, false);
		// The host must be a MyYuyueActivity, or this cast throws.
		myMindlist = ((MyYuyueActivity) activity).getJgnsyylist();
		lvcommonresult = (ListView) view.findViewById(R.id.lvcommonresult);
		adapter = new MyYuyueAdapter(activity, myMindlist,"jg");
		lvcommonresult.setAdapter(adapter);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				HashMap<String, String> hash = (HashMap<String, String>) msg.obj;
				// HashMap equality decides the match, so the first entry with the same keys and
				// values is removed.
				myMindlist.remove(hash);
				if (TextUtils.isEmpty(search)) {
					adapter.addressList = myMindlist;
				} else {
					// With a search active, the filter runs again so the removed entry also leaves
					// the shown results.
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
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				UBTracker.onEvent(activity,MaiDianConsts.ckyy_jmt);
				Intent intent = new Intent(activity, YuYueDetailActivity.class);
				Bundle bundle = new Bundle();
				// The detail screen receives the same list the adapter shows, so the tapped
				// position indexes the right entry.
				if (TextUtils.isEmpty(search)) {
					bundle.putSerializable("lists",myMindlist);
				} else {
					bundle.putSerializable("lists",searchListInfo);
				}
				intent.putExtra("tag", "jg");
				intent.putExtra("position", position);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

		public void onTextChange(String s) {
			search = s;
			// An empty string shows the full list again; s must not be null.
			if ("".equals(s.toString())) {
				searchListInfo = myMindlist;
			} else {
				searchListInfo = (ArrayList<HashMap<String, String>>) filterList(s);
			}
			DealWithAutoComplete(searchListInfo);
		}
	
		private void DealWithAutoComplete(
				ArrayList<HashMap<String, String>> result1) {
			if (activity == null) {
				return;
			} else {
				if (adapter == null) {
					adapter = new MyYuyueAdapter(activity,myMindlist, "jg");
					lvcommonresult.setAdapter(adapter);
				} else {
					adapter.setList(result1);
					adapter.notifyDataSetChanged();
				}
				// An empty result still updates the list, then a toast asks for new input.
				if (result1.size() == 0) {
					Toast.makeText(activity, "暂无数据请重新输入", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	/**
	 * 按照输入关键字，遍历列表，得到符合条件的集合
	 */
	private List<HashMap<String, String>> filterList(CharSequence s) {
		List<HashMap<String, String>> matches = new ArrayList<HashMap<String, String>>();
		// Only the query is lowercased, not the stored string2 value: the query "AB" becomes "ab"
		// and matches "xaby" but not "XABY".
		String string = s.toString().toLowerCase();
		for (int i = 0; i < myMindlist.size(); i++) {
			if (myMindlist.get(i).get("string2") != null
					&& myMindlist.get(i).get("string2")
							.contains(string)) {
				matches.add(myMindlist.get(i));
			}
		}
		return matches;
	}
}
