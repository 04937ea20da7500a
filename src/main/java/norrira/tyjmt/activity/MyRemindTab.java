/*
 * Hosts three reminder tabs, each a fragment: traffic management, exit-entry and household
 * registration business. A search box and a delete button act on all three tabs at once. onCreate
 * builds the views, creates the fragments and shows the first one, then posts search_myremind so
 * the network query runs once the view is set up. The result is split into three MyMindType groups
 * by addtype and pushed to every fragment through onReflesh. Tab clicks swap the fragment shown in
 * R.id.menu_fragment and push the groups again, and search text is forwarded to all three
 * fragments.
 */
package norrira.tyjmt.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameGroupActivity;
import norrira.tyjmt.activity.wdtx.HouseTXActivity;
import norrira.tyjmt.activity.wdtx.ImmTXActivity;
import norrira.tyjmt.activity.wdtx.TraTXActivity;
import norrira.tyjmt.bean.MyMindType;
import norrira.tyjmt.bean.MyMindTypeItem;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.consts.TraDictionConsts;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MyRemindTab extends FrameGroupActivity {
	private Button delete;
	private EditText searchet;
	private TextView text0, text1, text2;
	private TraTXActivity traTXActivity;
	private ImmTXActivity immTXActivity;
	private HouseTXActivity houseTXActivity;
	public static FragmentManager fm;
	private RelativeLayout mainrl;
	/**
	 * Filled by search_myremind with the three groups in tab order, so index 0 feeds the first
	 * tab, 1 the second and 2 the third; onReflesh reads only indexes 0 to 2.
	 */
	private ArrayList<MyMindType> lists = new ArrayList<MyMindType>();
	/**
	 * Set to each group's item list every time search_myremind succeeds and exposed through the
	 * getters and setters below.
	 */
	private ArrayList<MyMindTypeItem> myMindTypeItems0;
	private ArrayList<MyMindTypeItem> myMindTypeItems1;
	private ArrayList<MyMindTypeItem> myMindTypeItems2;

	public ArrayList<MyMindTypeItem> getMyMindTypeItems0() {
		return myMindTypeItems0;
	}

	public void setMyMindTypeItems0(
			ArrayList<MyMindTypeItem> myMindTypeItems0) {
		this.myMindTypeItems0 = myMindTypeItems0;
	}

	public ArrayList<MyMindTypeItem> getMyMindTypeItems1() {
		return myMindTypeItems1;
	}

	public void setMyMindTypeItems1(
			ArrayList<MyMindTypeItem> myMindTypeItems1) {
		this.myMindTypeItems1 = myMindTypeItems1;
	}

	public ArrayList<MyMindTypeItem> getMyMindTypeItems2() {
		return myMindTypeItems2;
	}

	public void setMyMindTypeItems2(
			ArrayList<MyMindTypeItem> myMindTypeItems2) {
		this.myMindTypeItems2 = myMindTypeItems2;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myremindtab);
		InitView();
		InitData();
		InitListener();
		// Posting defers the query until mainrl's message queue runs, after onCreate has returned.
		mainrl.post(new Runnable() {
			@Override
			public void run() {
				search_myremind();
			}
		});
	}

	/**
	 * Runs after InitView, so these listeners replace the MyOnClickListener instances set there.
	 * Each tab click moves the highlight drawable to its own tab, swaps in its fragment and
	 * refreshes all three fragments.
	 */
	private void InitListener() {
		searchet.addTextChangedListener(mTextWatcher);
		text0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Drawable select = getResources().getDrawable(
						R.drawable.jmt_tab_select);
				// setCompoundDrawables uses the drawable's bounds as given, so the bounds are set
				// to the drawable's minimum size first.
				select.setBounds(0, 0, select.getMinimumWidth(),
						select.getMinimumHeight());
				text2.setCompoundDrawables(null, null, null, null);
				text1.setCompoundDrawables(null, null, null, null);
				text0.setCompoundDrawables(null, select, null, null);
				changeFragment(traTXActivity);
				onReflesh();
			}
		});
		text1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Drawable select = getResources().getDrawable(
						R.drawable.jmt_tab_select);
				select.setBounds(0, 0, select.getMinimumWidth(),
						select.getMinimumHeight());
				text2.setCompoundDrawables(null, null, null, null);
				text1.setCompoundDrawables(null, select, null, null);
				text0.setCompoundDrawables(null, null, null, null);
				changeFragment(immTXActivity);
				onReflesh();
			}
		});
		text2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Drawable select = getResources().getDrawable(
						R.drawable.jmt_tab_select);
				select.setBounds(0, 0, select.getMinimumWidth(),
						select.getMinimumHeight());
				text2.setCompoundDrawables(null, select, null, null);
				text1.setCompoundDrawables(null, null, null, null);
				text0.setCompoundDrawables(null, null, null, null);
				changeFragment(houseTXActivity);
				onReflesh();
			}
		});
		// The delete action goes to all three fragments, not only the one on screen.
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				traTXActivity.ondelete();
				immTXActivity.ondelete();
				houseTXActivity.ondelete();
			}
		});
	}

	private void InitView() {
		mainrl = (RelativeLayout) findViewById(R.id.mainrl);
		searchet = (EditText) findViewById(R.id.searchet);
		delete = (Button) findViewById(R.id.delete);
		text0 = (TextView) findViewById(R.id.text0);
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text0.setOnClickListener(new MyOnClickListener(0));
		text1.setOnClickListener(new MyOnClickListener(1));
		text2.setOnClickListener(new MyOnClickListener(2));
	}

	/**
	 * Chooses the tab and fragment by index 0, 1 or 2 and highlights the same way as InitListener,
	 * but does not refresh the fragments.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			if (index == 0) {
				Drawable select = getResources().getDrawable(
						R.drawable.jmt_tab_select);
				select.setBounds(0, 0, select.getMinimumWidth(),
						select.getMinimumHeight());
				text0.setCompoundDrawables(null, select, null, null);
				text1.setCompoundDrawables(null, null, null, null);
				text2.setCompoundDrawables(null, null, null, null);
				changeFragment(traTXActivity);
			} else if (index == 1) {
				Drawable select = getResources().getDrawable(
						R.drawable.jmt_tab_select);
				select.setBounds(0, 0, select.getMinimumWidth(),
						select.getMinimumHeight());
				text1.setCompoundDrawables(null, select, null, null);
				text0.setCompoundDrawables(null, null, null, null);
				text2.setCompoundDrawables(null, null, null, null);
				changeFragment(immTXActivity);
			} else if (index == 2) {
				Drawable select = getResources().getDrawable(
						R.drawable.jmt_tab_select);
				select.setBounds(0, 0, select.getMinimumWidth(),
						select.getMinimumHeight());
				text2.setCompoundDrawables(null, select, null, null);
				text1.setCompoundDrawables(null, null, null, null);
				text0.setCompoundDrawables(null, null, null, null);
				changeFragment(houseTXActivity);
			}
		}
	}

	/**
	 * Replaces whatever is in R.id.menu_fragment and records the transaction on the back stack, so
	 * each tab switch adds one back-stack entry while reusing the same fragment instances.
	 */
	private void changeFragment(Fragment fragment) {
		android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
		android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.menu_fragment, fragment);
		ft.addToBackStack(null);
		ft.commit();
	}

	private void InitData() {
		// When getWidthHeight with "w" returns 480 or less, all three tabs share one LayoutParams
		// with a 5-pixel top margin and get 14sp text.
		int myInt = MyUtil.getWidthHeight(this, "w");
		if (myInt <= 480) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 5, 0, 0);
			text1.setLayoutParams(lp);
			text2.setLayoutParams(lp);
			text0.setLayoutParams(lp);
			text1.setTextSize(14);
			text2.setTextSize(14);
			text0.setTextSize(14);
		}
		// The first tab starts highlighted, matching the fragment shown at the end of this method.
		Drawable select = getResources().getDrawable(R.drawable.jmt_tab_select);
		select.setBounds(0, 0, select.getMinimumWidth(),
				select.getMinimumHeight());
		text0.setCompoundDrawables(null, select, null, null);
		text1.setCompoundDrawables(null, null, null, null);
		text2.setCompoundDrawables(null, null, null, null);
		// The three fragments are created once here and reused for the activity's lifetime. The
		// search-text listener calls them, and it is attached later in InitListener, so they are
		// never null when it runs.
		traTXActivity = new TraTXActivity();
		immTXActivity = new ImmTXActivity();
		houseTXActivity = new HouseTXActivity();
		select.setBounds(0, 0, select.getMinimumWidth(),
				select.getMinimumHeight());
		text0.setCompoundDrawables(null, select, null, null);
		text1.setCompoundDrawables(null, null, null, null);
		text2.setCompoundDrawables(null, null, null, null);
		changeFragment(traTXActivity);
	}

	private void onReflesh() {
		// nothing to show until search_myremind has filled the three groups
		if (lists.size() < 3) {
			return;
		}
		// Each fragment receives the item list of its own group.
		traTXActivity.onReflesh(lists.get(0).getList());
		immTXActivity.onReflesh(lists.get(1).getList());
		houseTXActivity.onReflesh(lists.get(2).getList());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the tracked wdtx_jmt event; onPause ends it, so the event spans the time the
		// screen is in the foreground.
		UBTracker.onEventStart(this, MaiDianConsts.wdtx_jmt);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.wdtx_jmt);
	}

	public void search_myremind() {
		// Asks for records of every business type ("all"), with ten fields read from each record.
		httpNet(this, Consts.JMT_PRI_CHECKYEWU,
				new String[][] { { "yewutype", "all" } }, new String[] { "id",
						"yewutype", "yewuno1", "yewuno2", "yewuno3",
						"notifyclass", "addtype", "addsubtype", "notifynum",
						"logtime" }, new NetCallBack() {
					@Override
					public void successGoTo(
							ArrayList<HashMap<String, String>> list) {
						MyMindType banLi1 = new MyMindType();
						banLi1.setTitle("交管业务");
						MyMindType banLi2 = new MyMindType();
						banLi2.setTitle("出入境业务");
						MyMindType banLi3 = new MyMindType();
						banLi3.setTitle("户政业务");
						ArrayList<MyMindTypeItem> itemlist1 = new ArrayList<MyMindTypeItem>();
						ArrayList<MyMindTypeItem> itemlist2 = new ArrayList<MyMindTypeItem>();
						ArrayList<MyMindTypeItem> itemlist3 = new ArrayList<MyMindTypeItem>();
						for (int i = 0; i < list.size(); i++) {
							MyMindTypeItem item = new MyMindTypeItem();
							item.setId(list.get(i).get("id"));
							item.setYewutype(list.get(i).get("yewutype"));
							item.setYewuno3(list.get(i).get("yewuno3"));
							item.setYewuno2(list.get(i).get("yewuno2"));
							item.setYewuno1(list.get(i).get("yewuno1"));
							item.setNotifyclass(list.get(i).get("notifyclass"));
							item.setAddtype(list.get(i).get("addtype"));
							item.setAddsubtype(list.get(i).get("addsubtype"));
							item.setNotifynum(list.get(i).get("notifynum"));
							item.setLogtime(list.get(i).get("logtime"));
							// Each record goes to a group by matching its addtype against the
							// first three entries of TraDictionConsts.getTxZl(). For example, an
							// addtype equal to entry 1 lands in the second group, and a record
							// matching no entry is left out.
							if (new TraDictionConsts().getTxZl().get(0)
									.equals(list.get(i).get("addtype"))) {
								itemlist1.add(item);
							} else if (new TraDictionConsts().getTxZl().get(1)
									.equals(list.get(i).get("addtype"))) {
								itemlist2.add(item);
							} else if (new TraDictionConsts().getTxZl().get(2)
									.equals(list.get(i).get("addtype"))) {
								itemlist3.add(item);
							}
						}
						banLi1.setList(itemlist1);
						banLi2.setList(itemlist2);
						banLi3.setList(itemlist3);
						// search_myremind is called from onCreate, and these three adds fill the
						// indexes 0 to 2 that onReflesh and the getters read.
						lists.add(banLi1);
						lists.add(banLi2);
						lists.add(banLi3);
						myMindTypeItems0 = lists.get(0).getList();
						myMindTypeItems1 = lists.get(1).getList();
						myMindTypeItems2 = lists.get(2).getList();
						// Pushes the new groups to the fragments right away, since the tabs were
						// shown before any data arrived.
						onReflesh();
					}
				});
	}

	public void deleteRemind(int tempGroupPosition, final int tempchildPosition) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly instead of going through the back stack that
		// changeFragment builds up.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return true;

	}

	/**
	 * Each edit sends the whole current text of the search box to all three fragments, not just
	 * the added characters.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			traTXActivity.onTextChange(s.toString());
			immTXActivity.onTextChange(s.toString());
			houseTXActivity.onTextChange(s.toString());
		}
	};
}
