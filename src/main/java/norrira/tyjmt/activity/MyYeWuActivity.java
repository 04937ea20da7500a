/*
 * Shows two tabs, one per business category, each backed by a fragment placed in
 * R.id.menu_fragment, with one search box whose text is pushed to both fragments. onCreate reads
 * two lists from the launching intent, creates both fragments, marks text1 and shows the JG
 * fragment, and only then wires the listeners. Because the fragments exist before the watcher is
 * attached, typing always finds them. Clicking a tab moves the selector drawable to its top edge
 * and swaps the fragment. The two lists are only stored here and handed out through getters and
 * setters.
 */
package norrira.tyjmt.activity;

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

public class MyYeWuActivity extends FragmentActivity {
	private EditText searchet;
	private TextView text1;
	private TextView text2;

	public static FragmentManager fm;
	private JGYeWuActivity jgYeWuActivity;// 交管业务
	private ImmYeWuActivity immYeWuActivity;// 出入境业务
	/**
	 * Both lists are filled in InitData from the intent extras "value" (crjwdywlist) and "value1"
	 * (jgwdywlist).
	 */
	private ArrayList<HashMap<String, String>> crjwdywlist;
	private ArrayList<HashMap<String, String>> jgwdywlist;

	public ArrayList<HashMap<String, String>> getCrjwdywlist() {
		return crjwdywlist;
	}

	public void setCrjwdywlist(
			ArrayList<HashMap<String, String>> crjwdywlist) {
		this.crjwdywlist = crjwdywlist;
	}

	public ArrayList<HashMap<String, String>> getJgwdywlist() {
		return jgwdywlist;
	}

	public void setJgwdywlist(
			ArrayList<HashMap<String, String>> jgwdywlist) {
		this.jgwdywlist = jgwdywlist;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 取消标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features must be requested before setContentView, so both calls come first.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myyewu);

		// Order matters: InitData uses the views found by InitView, and the watcher added in
		// InitListener forwards text to the fragments that InitData creates.
		InitView();
		InitData();
		InitListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts a tracking event that onPause ends with the same key, so each resume is paired
		// with a pause.
		UBTracker.onEventStart(this, MaiDianConsts.wdyw_jmt);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.wdyw_jmt);
	}

	private void InitListener() {

		searchet.addTextChangedListener(mTextWatcher);

		text1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Drawable drawable1 = getResources().getDrawable(
						R.drawable.jmt_tab_select);
				// / 这一步必须要做,否则不会显示.
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
						drawable1.getMinimumHeight());
				text2.setCompoundDrawables(null, null, null, null);
				// Clearing text2 before drawing on text1 keeps exactly one tab showing the
				// selected marker.
				text1.setCompoundDrawables(null, drawable1, null, null);

				changeFragment(jgYeWuActivity);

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

				changeFragment(immYeWuActivity);
			}
		});

	}

	private void InitView() {
		searchet = (EditText) findViewById(R.id.searchet);
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
	}

	/**
	 * Each call replaces whatever fragment sits in R.id.menu_fragment and pushes the swap onto the
	 * back stack, so every tab click adds one entry.
	 */
	private void changeFragment(Fragment targetFragment) {

		FragmentManager fm = getSupportFragmentManager();

		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.menu_fragment, targetFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	private void InitData() {

		int width = MyUtil.getWidthHeight(this, "w");
		// When the width reported for "w" is 480 or less, both tabs get match_parent width and
		// wrap_content height (-1, -2), a 5 px top margin and 14 sp text.
		if (width <= 480) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
			lp.setMargins(0, 5, 0, 0);
			text1.setLayoutParams(lp);
			text2.setLayoutParams(lp);
			text1.setTextSize(14.0f);
			text2.setTextSize(14.0f);
		}

		// The launching intent must carry extras; the two lists are read from the keys "value" and
		// "value1".
		Bundle bundle = getIntent().getExtras();
		crjwdywlist = (ArrayList<HashMap<String, String>>) bundle
				.getSerializable("value");
		jgwdywlist = (ArrayList<HashMap<String, String>>) bundle
				.getSerializable("value1");

		// 初始化创建两个fragment
		immYeWuActivity = new ImmYeWuActivity();
		jgYeWuActivity = new JGYeWuActivity();

		Drawable drawable1 = getResources().getDrawable(
				R.drawable.jmt_tab_select);
		// / 这一步必须要做,否则不会显示.
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
				drawable1.getMinimumHeight());
		text2.setCompoundDrawables(null, null, null, null);
		text1.setCompoundDrawables(null, drawable1, null, null);

		// Opens on the JG tab so the visible fragment matches the marker just drawn on text1.
		changeFragment(jgYeWuActivity);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity instead of popping the fragment back stack, and returning
		// true for every key marks all key-down events as handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;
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
			if (null != immYeWuActivity) {
				immYeWuActivity.onTextChange(s.toString());
			}
			if (null != jgYeWuActivity) {
				jgYeWuActivity.onTextChange(s.toString());
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
}
