/*
 * Tab container that hosts three activities, each tab built from a TabItem holding a label and the
 * Intent of the activity it shows. It opens on the tab index given by the "position" extra, which
 * defaults to 0. A UBTracker event is started in onResume and ended in onPause, so the time spent
 * on this screen is measured. The back key finishes the screen with a slide animation.
 */
package norrira.tyjmt.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.consts.MaiDianConsts;

import java.util.ArrayList;

/**
 * 容器
 *
 *tab
 *
 */
@SuppressWarnings("deprecation")
public class ServicesActivity extends TabActivity {

	Menu menu;

	ArrayList<TabItem> list = new ArrayList<TabItem>();
	private TabHost tabHost;
	private int position ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.services);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The index refers to the order of the list built below: 0, 1 or 2.
		position = getIntent().getIntExtra("position", 0);
		list.add(new TabItem("交管业务", new Intent(this, UserHelpJG.class)));
		list.add(new TabItem("出入境业务", new Intent(this,UserHelpCRJ.class)));
		list.add(new TabItem("户政业务", new Intent(this,UserHelpHZ.class)));

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// Icons are matched to tabs by index, and a tab past the end of this array gets no icon.
		int[] image = {R.drawable.selector_tab_traffic,R.drawable.selector_tab_immigration,R.drawable.selector_tab_political};
		for (int i = 0; i < list.size(); i++) {
			View view = LinearLayout.inflate(this, R.layout.tab_title, null);
			// The label and icon are only filled for a non-empty name, but the tab is still added
			// either way.
			if (list.get(i).tabName.length() > 0
					&& !list.get(i).tabName.equals("")) {
				TextView tv = (TextView) view.findViewById(R.id.tv);
				tv.setText(list.get(i).tabName);
				ImageView ti = (ImageView) view.findViewById(R.id.ti);
				if (i < image.length)
					ti.setBackgroundResource((int) image[i]);
			}
			// Tags run "tab1" to "tab3", one past each list index.
			tabHost.addTab(tabHost.newTabSpec("tab" + (i + 1))
					.setIndicator(view).setContent(list.get(i).intent));
		}

		tabHost.setCurrentTab(position);
	}

	public class TabItem {
		String tabName;
		Intent intent;

		public TabItem(String tabName, Intent intent) {
			this.tabName = tabName;
			this.intent = intent;
		}
	}
	
	@Override
    protected void onResume() {
		super.onResume();
		UBTracker.onEventStart(this, MaiDianConsts.bszn_jmt);
	}
    
    @Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.bszn_jmt);
	}
	/**
     * 屏蔽掉返回键退回到上一启动界面
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key-down is consumed by returning true and finishes with the slide animation.
        // Every other event, including the back key-up, goes to the default dispatch.
        boolean ret = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) 
        {
            finish();
            overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
        }
        else
        	ret = super.dispatchKeyEvent(event);
        return ret;
    }
    
}
