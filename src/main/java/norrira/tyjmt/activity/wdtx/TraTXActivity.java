/*
 * Fragment that lists the reminder group from MyRemindTab.getMyMindTypeItems0 through a
 * WdtxAdapter tagged "jgtx". The host's list is loaded when the view is created, and tapping a row
 * starts MyRemindMessageActivity with the tapped item. onTextChange replaces the visible rows with
 * a substring-filtered subset or with the full list. deleteRemind posts a delete to the server
 * and, on success, removes the item from myMindlist and redisplays it. The full list in myMindlist
 * and the adapter showing it are shared by the search and delete paths.
 */
package norrira.tyjmt.activity.wdtx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.MyRemindMessageActivity;
import norrira.tyjmt.activity.MyRemindTab;
import norrira.tyjmt.activity.base.FragmentBase;
import norrira.tyjmt.adapter.WdtxAdapter;
import norrira.tyjmt.bean.MyMindTypeItem;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TraTXActivity extends FragmentBase {
	/**
	 * Set in onAttach; null until the fragment is attached.
	 */
	private Activity activity;
	private ListView lvcommonresult;

	/**
	 * myMindlist is the full list that searches read from; searchListInfo holds the last search
	 * result, or the full list itself when the query is empty.
	 */
	private ArrayList<MyMindTypeItem> myMindlist = new ArrayList<MyMindTypeItem>();;
	private ArrayList<MyMindTypeItem> searchListInfo = new ArrayList<MyMindTypeItem>();

	private WdtxAdapter wdtxAdapter;

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.immyuyue, container, false);
		lvcommonresult = (ListView) view.findViewById(R.id.lvcommonresult);
		// If the getter returns null, myMindlist stays empty and the ListView gets no adapter yet;
		// the host must be a MyRemindTab for this cast to succeed.
		if (((MyRemindTab) activity).getMyMindTypeItems0() != null) {
			myMindlist = ((MyRemindTab) activity).getMyMindTypeItems0();
			onReflesh(myMindlist);
		}
		initListener();
		return view;
	}

	private void initListener() {
		lvcommonresult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						Intent intent = new Intent(activity, MyRemindMessageActivity.class);
						Bundle bundle = new Bundle();
						// During a search this returns the filtered item shown at that row,
						// because the lookup goes through the adapter.
						MyMindTypeItem item = (MyMindTypeItem) parent.getItemAtPosition(position);
						bundle.putSerializable("MyMindTypeItem", item);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
	}

	public void myImmyewuDetailOnclick(ArrayList<HashMap<String, String>> Info, int tempposition, View v) {
	}

	public void onReflesh(ArrayList<MyMindTypeItem> list) {
		// Unlike DealWithAutoComplete, this path does not check activity, so it expects the
		// fragment to be attached and lvcommonresult to be set by onCreateView.
		this.myMindlist = list;
		wdtxAdapter = new WdtxAdapter(activity, list, "jgtx",this);
		lvcommonresult.setAdapter(wdtxAdapter);
	}
	
	public void ondelete() {
		// Does nothing until an adapter has been created.
		if (wdtxAdapter != null) {
			wdtxAdapter.setDelete();
		}
	}
	public void deleteRemind(int i,int position) {
		// The tracking event is sent ahead of the request, so failed deletes are counted too.
		UBTracker.onEvent(activity, MaiDianConsts.sctx_jmt);
		// position indexes the list the adapter shows (the filtered one during a search). The item
		// is captured now so the callback removes that object even if indices shift.
		final MyMindTypeItem myMindTypeItem = (MyMindTypeItem) wdtxAdapter.getItem(position);
		httpNet(activity, Consts.JXT_PRI_EDITYEWU,
				new String[][] { 
				{ "ordertype", "del" },
				{ "id", myMindTypeItem.getId() } },
				null,
				new NetCallBack() {
					@Override
					public void successGoTo(ArrayList<HashMap<String, String>> arrayList) {
						// The captured item is removed from the full list using equals. The
						// adapter then shows every remaining item, so a search filter in view is
						// dropped.
						myMindlist.remove(myMindTypeItem);
						wdtxAdapter.setList(myMindlist);
						Toast.makeText(activity, "删除成功", 0).show();
					}
				});
	}
	/**
	 * 搜索监听事件
	 */
	public void onTextChange(String inputText) {
		// inputText must be non-null; an empty query makes searchListInfo the same object as
		// myMindlist.
		if (("").equals(inputText.toString())) {
			searchListInfo = myMindlist;
		} else {
			searchListInfo = (ArrayList<MyMindTypeItem>) filterList(inputText);
		}
		DealWithAutoComplete(searchListInfo);
	}

	/**
	 * 处理
	 */
	private void DealWithAutoComplete(ArrayList<MyMindTypeItem> infolist) {
		if (activity != null) {
			if (wdtxAdapter == null) {
				// The adapter is created on the first search if none exists; otherwise the
				// existing one gets the new list and is redrawn.
				wdtxAdapter = new WdtxAdapter(activity, infolist, "jgtx",this);
				lvcommonresult.setAdapter(wdtxAdapter);
			} else {
				wdtxAdapter.setList(infolist);
				wdtxAdapter.notifyDataSetChanged();
			}
			// The toast fires for any empty result, not only a failed query.
			if (infolist.size() == 0) {
				Toast.makeText(activity, "暂无数据请重新输入", 0).show();
			}
		}
	}

	/**
	 * 搜索方法
	 */
	private List<MyMindTypeItem> filterList(CharSequence regStr) {
		List<MyMindTypeItem> matches = new ArrayList<MyMindTypeItem>();
		// The lowercased query is tested as a substring of getAddsubtype without lowercasing the
		// item value, so "Xy" becomes "xy" and matches "axy" but not "AXY". Null values are
		// skipped.
		String regExp = regStr.toString().toLowerCase();
		for (int i = 0; i < myMindlist.size(); i++) {
			if(myMindlist.get(i).getAddsubtype() != null){
				if (myMindlist.get(i).getAddsubtype().contains(regExp)) {
					matches.add(myMindlist.get(i));
				}
			}
		}
		return matches;
	}
}
