/*
 * Shows an image gallery with a page indicator and two buttons. Each button opens ZnydActivity
 * with a different "tag" extra, "jshj" or "lshj", and that extra selects the page ZnydActivity
 * loads. While the screen is in the foreground, it marks a tracked event as started in onResume
 * and as ended in onPause.
 */
package norrira.tyjmt.activity.dc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.ZnydActivity;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.widget.FlowIndicator;
import norrira.tyjmt.widget.MyGallery;

public class YsBusinessActivity extends Activity {    Button inquiresIV ;
    Button  guideIV;
    Button addressIV;
    private Gallery mGallery;
	private FlowIndicator mMyView;
	private Button jsyyhjbtn;
	private Button lsyyhjcx;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window features are requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.ys_business);
		mGallery =(Gallery) findViewById(R.id.home_gallery);
		mMyView =(FlowIndicator) findViewById(R.id.myView);
		jsyyhjbtn=(Button) findViewById(R.id.jsyyhjbtn);
		lsyyhjcx=(Button) findViewById(R.id.lsyyhjcx);
		// MyGallery receives the gallery and the indicator only after both are bound, and
		// galleryRun is then called once per creation.
		MyGallery myGallery = new MyGallery(YsBusinessActivity.this, mGallery, mMyView);
		myGallery.galleryRun();
		jsyyhjbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(YsBusinessActivity.this, ZnydActivity.class);
				// The tag value must match one that ZnydActivity.InitData checks for; an unknown
				// value would land on its fallback page.
				intent.putExtra("tag", "jshj");
				startActivity(intent);
			}
		});
		lsyyhjcx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(YsBusinessActivity.this, ZnydActivity.class);
				intent.putExtra("tag", "lshj");
				startActivity(intent);
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Start and end are paired across onResume and onPause, so each stretch on screen is
		// recorded as one event span.
		UBTracker.onEventStart(this, MaiDianConsts.hzyw_jmt);  //记录事件状态
	}
	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.hzyw_jmt);  //记录事件状态
	}
}
