/*
 * A list fragment showing the host screen's immigration business rows, with keyword filtering and
 * a tap-through to a detail screen. onAttach saves the host activity, and onCreateView casts it to
 * MyYeWuActivity to fetch the rows, so the fragment works only inside that host. The host pushes
 * search text through onTextChange, which swaps the adapter's list between the full rows and the
 * matches. The item listener reads the same search state, so the position it passes lines up with
 * the list on screen.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import norrira.tyjmt.adapter.MyYeWuAdapter;
import norrira.tyjmt.consts.MaiDianConsts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
  * @Description: 出入境业务列表
  */
public class ImmYeWuActivity extends Fragment {
	private Activity activity;
	private ArrayList<HashMap<String, String>> myMindlist = new ArrayList<HashMap<String, String>>();
	private Intent intent;
	private ListView lvcommonresult;// 正在使用的ListView
	private ArrayList<HashMap<String, String>> searchListInfo = new ArrayList<HashMap<String, String>>();
	private MyYeWuAdapter myYeWuAdapter;
	private String search;
	// The 交管 tab (JGYeWuActivity) is this list with its own layout, rows and tags.
	protected int layout = R.layout.immyuyue;
	protected String adapterTag = "immyw";
	protected String detailTag = "imm";

	/**
	 * Supplies the rows to display. This base version returns the host's getCrjwdywlist, and
	 * subclasses can override it along with the layout and tags.
	 */
	protected ArrayList<HashMap<String, String>> rows(MyYeWuActivity host) {
		return host.getCrjwdywlist();
	}
	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(layout, container, false);
		// The rows are fetched again on each view creation, so a rebuilt view follows the host's
		// current list.
		myMindlist = rows((MyYeWuActivity) activity);
		lvcommonresult = (ListView) view.findViewById(R.id.lvcommonresult);
		myYeWuAdapter = new MyYeWuAdapter(activity, myMindlist, adapterTag);
		lvcommonresult.setAdapter(myYeWuAdapter);
		initListener();
		return view;
	}
	/*
	 * 监听事件
	 */
	private void initListener(){
		/*
		 * 点击跳转到业务详情页面
		 */
		lvcommonresult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				UBTracker.onEvent(activity, MaiDianConsts.ckyw_jmt);
				Intent intent = new Intent(activity, YeWuDetailActivity.class);
				Bundle bundle = new Bundle();
				// The detail screen gets the whole list plus the tapped position, so it must
				// receive the list that is displayed. With an active search, position 0 is the
				// first match, not the first row.
				if (TextUtils.isEmpty(search)) {
					bundle.putSerializable("lists", myMindlist);
				} else {
					bundle.putSerializable("lists", searchListInfo);
				}
				intent.putExtra("tag", detailTag);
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
		// Empty text restores the full list by sharing the same list object as myMindlist rather
		// than a copy.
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
		// Before onAttach there is no activity and nothing is redrawn. The text and the matches
		// are still stored for the next item click.
		if (activity == null) {
		} else {
			if (myYeWuAdapter == null) {
				myYeWuAdapter = new MyYeWuAdapter(activity, lst, adapterTag);
				lvcommonresult.setAdapter(myYeWuAdapter);
			} else {
				myYeWuAdapter.setList(lst);
				myYeWuAdapter.notifyDataSetChanged();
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
		// The query is lower-cased and matched as a substring of each row's string5 value, and
		// rows without string5 never match. For example, typing "ab" keeps a row whose string5 is
		// "xaby".
		String string = s.toString().toLowerCase();
		for (int i = 0; i < myMindlist.size(); i++) {
			if (myMindlist.get(i).get("string5") != null) {
				if (myMindlist.get(i).get("string5").contains(string)) {
					matches.add(myMindlist.get(i));
				}
			}
		}
		return matches;
	}
}
