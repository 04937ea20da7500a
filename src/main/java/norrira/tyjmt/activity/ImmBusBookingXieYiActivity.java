/*
 * Shows one of two notice texts, chosen by the intent extra "tag" ("gzr" or "fgzr"). The next
 * button opens the matching follow-up screen and closes this one. The onResume/onPause pair marks
 * the start and end of a tracking event, so the event covers the time the screen is in the
 * foreground.
 */
package norrira.tyjmt.activity;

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

public class ImmBusBookingXieYiActivity extends FrameActivity{

    private TextView title,tvshow;
    private Button btnnext;
	private Intent intent;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.immbusiness_handlexieyi);
		intent = getIntent();
		title = (TextView) findViewById(R.id.title);
		tvshow = (TextView)findViewById(R.id.tvshow);
		btnnext = (Button)findViewById(R.id.nextbtn);
		btnnext.setOnClickListener(btnnextLin);
		
		String tag = intent.getStringExtra("tag");
		init(tag);
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		UBTracker.onEventStart(this,MaiDianConsts.ywyyxy_jmt);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this,MaiDianConsts.ywyyxy_jmt);
	}
	
	private void init(String tag) {
		// Lets the text view scroll so long notice text can be read in full.
		tvshow.setMovementMethod(ScrollingMovementMethod.getInstance());
		// Any other tag, or no tag, leaves the title and text as set in the layout.
		if ("gzr".equals(tag)) {
			title.setText(getResources().getString(R.string.gzshjjm));
			tvshow.setText(R.string.crjyygzs);
		}else if ("fgzr".equals(tag)) {
			title.setText(getResources().getString(R.string.fgzshjjm));
			tvshow.setText(R.string.crjyyfgzs);
		}
	}
	
	private View.OnClickListener btnnextLin = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is read again from the intent; with an unknown tag the button does nothing.
			String tag = intent.getStringExtra("tag");

			if ("gzr".equals(tag)) {
				Intent it = new Intent();
				it.setClass(ImmBusBookingXieYiActivity.this,ImmBusBookingshengheActivity.class);
				startActivity(it);
				finish();
			
			}else if ("fgzr".equals(tag)) {
				Intent it = new Intent();
				it.setClass(ImmBusBookingXieYiActivity.this,ImmBusBookingshengheFgActivity.class);
				startActivity(it);
				finish();
			}
		}
	};
}
