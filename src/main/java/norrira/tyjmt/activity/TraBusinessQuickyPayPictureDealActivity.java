/*
 * Shows a fixed layout and reports how long it is visible: onResume starts the ckyz_jmt tracker
 * event and onPause ends it. It also keeps the launching intent and the two layout containers, and
 * reads the display size.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.LinearLayout;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.consts.MaiDianConsts;

public class TraBusinessQuickyPayPictureDealActivity extends Activity {
	private LinearLayout ll1;// 上部linearlayout
	private LinearLayout ll2;// 下部linearlayout
	
	private Intent intent;// 上页传过来的intent
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.trabusinessquickypaypicturedeal);
		
		initView();
		initData();
		initListener();
	}

	protected void onResume()
	{
		super.onResume();
		UBTracker.onEventStart(this, MaiDianConsts.ckyz_jmt);
	};

	protected void onPause()
	{
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.ckyz_jmt);
	};

	private void initListener() {
		
	}

	private void initData() {
		// This is the intent of the activity that started this screen. The quick-pay screen starts
		// it with no extras.
		intent = getIntent();
		
		DisplayMetrics DM = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(DM);
		int screeanWidth = DM.widthPixels;
		int screeanHeight = DM.heightPixels;
		screeanHeight = screeanHeight - 150;
	}

	private void initView() {
		ll1=(LinearLayout)findViewById(R.id.ll1);
		ll2=(LinearLayout)findViewById(R.id.ll2);
	}
}
