/*
 * Hosts three booking tabs, text0, text1 and text2, each backed by a fragment shown in
 * R.id.menu_fragment, plus one search box whose text goes to all three fragments. onCreate finds
 * the views, reads three lists from the launching intent, and creates the fragments. It then
 * selects text0 with the JG fragment and attaches the listeners last. A tab click puts the
 * selector drawable on the chosen tab, clears it from the other two and replaces the fragment. The
 * three lists are only stored here and handed out through getters and setters.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 预约办理Activity
 */
public class MyYuyueActivity extends FragmentActivity {
	private EditText searchet;// 搜索输入框
	private TextView text0;// 交通事务办理预约
	private TextView text1;// 出入境事务办理预约
	private TextView text2;
	/**
	 * Kept from InitData, where the three lists are read from the intent that launched this
	 * activity.
	 */
	private Intent intent;

	public static FragmentManager fm;
	private JgYuYueActivity jgYuYueActivity;// 交通事务办理预约
	private ImmYuYueActivity immYuYueActivity;// 出入境事务办理预约
	private HouseYuYueActivity houseYuYueActivity;
	/**
	 * The three lists map, in order, to the extras "value" (crjlists), "value1" (hzlists) and
	 * "value2" (jgnsyylist).
	 */
	private ArrayList<HashMap<String, String>> crjlists;// 出入境事务办理预约
	private ArrayList<HashMap<String, String>> hzlists;
	private ArrayList<HashMap<String, String>> jgnsyylist;// 交管业务办理预约

	public ArrayList<HashMap<String, String>> getCrjlists() {
		return crjlists;
	}

	public void setCrjlists(
			ArrayList<HashMap<String, String>> crjlists) {
		this.crjlists = crjlists;
	}

	public ArrayList<HashMap<String, String>> getHzlists() {
		return hzlists;
	}

	public void setHzlists(
			ArrayList<HashMap<String, String>> hzlists) {
		this.hzlists = hzlists;
	}

	public ArrayList<HashMap<String, String>> getJgnsyylist() {
		return jgnsyylist;
	}

	public void setJgnsyylist(
			ArrayList<HashMap<String, String>> jgnsyylist) {
		this.jgnsyylist = jgnsyylist;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 取消标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both features are requested ahead of setContentView, which Android requires for window
		// features.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myyuyue);

		// 初始化控件
		InitView();

		// 初始化数据
		InitData();

		// Must run after InitData: the watcher it attaches calls all three fragments without null
		// checks, so they have to exist already.
		InitListener();

	}

	private void InitListener() {

		searchet.addTextChangedListener(mTextWatcher);

		text0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Drawable drawable1 = getResources().getDrawable(
						R.drawable.jmt_tab_select);
				// / 这一步必须要做,否则不会显示.
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
						drawable1.getMinimumHeight());
				text2.setCompoundDrawables(null, null, null, null);
				text1.setCompoundDrawables(null, null, null, null);
				// Only text0 keeps the top drawable, so exactly one tab shows the selected marker.
				text0.setCompoundDrawables(null, drawable1, null, null);

				changeFragment(jgYuYueActivity);

			}
		});

		text1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Drawable drawable1 = getResources().getDrawable(
						R.drawable.jmt_tab_select);
				// / 这一步必须要做,否则不会显示.
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
						drawable1.getMinimumHeight());
				text2.setCompoundDrawables(null, null, null, null);
				text1.setCompoundDrawables(null, drawable1, null, null);
				text0.setCompoundDrawables(null, null, null, null);

				changeFragment(immYuYueActivity);

			}
		});

		text2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Drawable drawable1 = getResources().getDrawable(
						R.drawable.jmt_tab_select);
				// / 这一步必须要做,否则不会显示.
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
						drawable1.getMinimumHeight());
				text2.setCompoundDrawables(null, drawable1, null, null);
				text1.setCompoundDrawables(null, null, null, null);
				text0.setCompoundDrawables(null, null, null, null);

				changeFragment(houseYuYueActivity);
			}
		});

	}

	/**
	 * 初始化控件
	 */
	private void InitView() {
		searchet = (EditText) findViewById(R.id.searchet);
		text0 = (TextView) findViewById(R.id.text0);
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);

		text0.setOnClickListener(new MyOnClickListener(0));
		text1.setOnClickListener(new MyOnClickListener(1));
		text2.setOnClickListener(new MyOnClickListener(2));
	}

	/**
	 * 替换Fragment
	 * @param targetFragment
	 */
	private void changeFragment(Fragment targetFragment) {

		// Every swap is added to the back stack, so each tab click adds one entry; the back key
		// handler below finishes the activity instead of popping them.
		FragmentManager fm = getSupportFragmentManager();

		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.menu_fragment, targetFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	private void InitData() {

		int width = MyUtil.getWidthHeight(this, "w");
		// At a reported width of 480 or less, all three tabs share one LayoutParams object:
		// match_parent width, wrap_content height and a 5 px top margin, plus 14 sp text.
		if (width <= 480) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
			lp.setMargins(0, 5, 0, 0);
			text1.setLayoutParams(lp);
			text2.setLayoutParams(lp);
			text0.setLayoutParams(lp);
			text1.setTextSize(14.0f);
			text2.setTextSize(14.0f);
			text0.setTextSize(14.0f);
		}

		intent = getIntent();
		// The casts assume each extra was put as an ArrayList of HashMaps; a missing extra leaves
		// its list null.
		crjlists = (ArrayList<HashMap<String, String>>) intent
				.getSerializableExtra("value");
		hzlists = (ArrayList<HashMap<String, String>>) intent
				.getSerializableExtra("value1");
		jgnsyylist = (ArrayList<HashMap<String, String>>) intent
				.getSerializableExtra("value2");

		// 初始化创建三个fragment
		jgYuYueActivity = new JgYuYueActivity();
		immYuYueActivity = new ImmYuYueActivity();
		houseYuYueActivity = new HouseYuYueActivity();

		Drawable drawable1 = getResources().getDrawable(
				R.drawable.jmt_tab_select);
		// / 这一步必须要做,否则不会显示.
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
				drawable1.getMinimumHeight());
		text0.setCompoundDrawables(null, drawable1, null, null);
		text1.setCompoundDrawables(null, null, null, null);
		text2.setCompoundDrawables(null, null, null, null);

		// Opens on the JG tab to match the marker just placed on text0.
		changeFragment(jgYuYueActivity);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The tracking event started here is closed in onPause with the same key.
		UBTracker.onEventStart(this, MaiDianConsts.wdyy_jmt);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.wdyy_jmt);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity rather than popping fragment entries; true is returned for
		// every key, so no key-down reaches the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;
	}

	/**
	 * 三个tab标签的单击事件监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * Selects the tab this listener handles: 0 is text0 with jgYuYueActivity, 1 is text1 with
		 * immYuYueActivity, and 2 is text2 with houseYuYueActivity. Any other value makes onClick
		 * do nothing.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			if (index == 0) {
				Drawable drawable1 = getResources().getDrawable(
						R.drawable.jmt_tab_select);
				// / 这一步必须要做,否则不会显示.
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
						drawable1.getMinimumHeight());
				text0.setCompoundDrawables(null, drawable1, null, null);
				text1.setCompoundDrawables(null, null, null, null);
				text2.setCompoundDrawables(null, null, null, null);
				// If the fragment has not been created yet, the swap is skipped while the tab
				// marker still moves.
				if (jgYuYueActivity != null) {
					changeFragment(jgYuYueActivity);
				}
			} else if (index == 1) {
				Drawable drawable1 = getResources().getDrawable(
						R.drawable.jmt_tab_select);
				// / 这一步必须要做,否则不会显示.
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
						drawable1.getMinimumHeight());
				text1.setCompoundDrawables(null, drawable1, null, null);
				text0.setCompoundDrawables(null, null, null, null);
				text2.setCompoundDrawables(null, null, null, null);
				if (immYuYueActivity != null) {
					changeFragment(immYuYueActivity);
				}
			} else if (index == 2) {
				Drawable drawable1 = getResources().getDrawable(
						R.drawable.jmt_tab_select);
				// / 这一步必须要做,否则不会显示.
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
						drawable1.getMinimumHeight());
				text2.setCompoundDrawables(null, drawable1, null, null);
				text1.setCompoundDrawables(null, null, null, null);
				text0.setCompoundDrawables(null, null, null, null);
				if (houseYuYueActivity != null) {
					changeFragment(houseYuYueActivity);
				}
			}
		}
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// 这里的s表示改变之后的内容，通过TextWatcher监听searchet EditText的变化实现的匹配查询
			jgYuYueActivity.onTextChange(s.toString());
			immYuYueActivity.onTextChange(s.toString());
			houseYuYueActivity.onTextChange(s.toString());
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
}
