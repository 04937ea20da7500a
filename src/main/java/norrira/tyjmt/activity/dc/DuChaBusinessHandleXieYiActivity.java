/*
 * Shows a fixed title and a scrolling agreement text. When the button is pressed, it opens
 * DuChaHandleMessageActivity and closes itself. While the screen is visible, a tracking event runs
 * between onResume and onPause.
 */
package norrira.tyjmt.activity.dc;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.MaiDianConsts;

/**
 * 查询协议Activity
 *
 */
public class DuChaBusinessHandleXieYiActivity extends FrameActivity {
	private Button btnnext;
	private TextView title, tvshow;
	private Intent intent;

	/**
	 * 跳到代办业务页面
	 */
	private View.OnClickListener btnnextLin = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent it = new Intent();
			it.setClass(DuChaBusinessHandleXieYiActivity.this,
					DuChaHandleMessageActivity.class);
			startActivity(it);
			// Finishing here removes the agreement from the back stack, so Back from the form does
			// not return to it.
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.ducha_handlexieyi);
		intent = getIntent();
		title = (TextView) findViewById(R.id.title);
		tvshow = (TextView) findViewById(R.id.tvshow);
		btnnext = (Button) findViewById(R.id.nextbtn);
		btnnext.setOnClickListener(btnnextLin);
		// 取得传递来的值
		String tag = intent.getStringExtra("tag");
		init(tag);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This start and the end call in onPause use the same event constant, so each tracked span
		// covers one visible period.
		UBTracker.onEventStart(this,MaiDianConsts.crjxy_jmt);
	}
	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this,MaiDianConsts.crjxy_jmt);
	}
	/**
	 * 初始化一些控件
	 */
	private void init(String tag) {
		title.setText("案事件状态查询");
		// ScrollingMovementMethod lets the TextView scroll its own long text without a surrounding
		// ScrollView.
		tvshow.setMovementMethod(ScrollingMovementMethod.getInstance());
		tvshow.setText(R.string.duchaxieyi);
	}

}
