/*
 * Hosts the 交管 business screen, with two text tabs above one fragment container. Both fragments
 * are created once in onCreate and reused, so switching tabs puts the kept instance into the
 * container instead of building a new one. A tab click always does two things in order: it moves
 * the selected marker, then it swaps the fragment.
 */
package norrira.tyjmt.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameGroupActivity;
import norrira.tyjmt.activity.jgywbl.JgywJdcYw;
import norrira.tyjmt.activity.jgywbl.JgywJsrYw;
import norrira.tyjmt.consts.MaiDianConsts;

/**
 * 交管业务办理：两个页签共用一个fragment容器，text1 显示驾驶人业务，text2 显示机动车业务。
 */
public class TrafficBusinessBanLiActivity extends FrameGroupActivity {
	private TextView text1;
	private TextView text2;
	private JgywJsrYw jgywJsrYw;// 驾驶人业务
	private JgywJdcYw jgywJdcYw;// 机动车业务

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features are requested before super.onCreate and setContentView, because they
		// must be set before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_businessbanli);

		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);

		// Kept in fields so that every tab click reuses the same fragment instance.
		jgywJsrYw = new JgywJsrYw();
		jgywJdcYw = new JgywJdcYw();

		text1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(text1, text2);
				changeFragment(jgywJsrYw);
			}
		});
		text2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(text2, text1);
				changeFragment(jgywJdcYw);
			}
		});

		// 默认显示驾驶人业务
		selectTab(text1, text2);
		changeFragment(jgywJsrYw);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UBTracker.onEventStart(this, MaiDianConsts.jgywbl_jmt);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.jgywbl_jmt);
	}

	/**
	 * 选中页签下方显示选中标记
	 */
	private void selectTab(TextView selected, TextView other) {
		Drawable select = getResources().getDrawable(R.drawable.jmt_tab_select);
		// 这一步必须要做,否则不会显示.
		select.setBounds(0, 0, select.getMinimumWidth(), select.getMinimumHeight());
		// The other tab is cleared first, so only one tab ever shows the marker, whichever was
		// selected before.
		other.setCompoundDrawables(null, null, null, null);
		selected.setCompoundDrawables(null, select, null, null);
	}

	/**
	 * 替换Fragment
	 */
	private void changeFragment(Fragment targetFragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.menu_fragment, targetFragment);
		// commit is asynchronous: the replace takes effect when the main thread next runs pending
		// fragment transactions.
		transaction.commit();
	}
}
