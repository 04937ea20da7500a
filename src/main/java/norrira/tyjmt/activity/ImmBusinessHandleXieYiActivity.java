/*
 * Shows the agreement text for the endorsement type named by the "tag" extra, with a matching
 * title. The next button forwards the same tag to ImmHandleMessageActivity and closes this screen.
 * onResume and onPause start and end a timed tracking event.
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

public class ImmBusinessHandleXieYiActivity extends FrameActivity {

	private TextView title;
	private TextView tvshow;
	private Button btnnext;
	/**
	 * Kept so the click listener can re-read the tag extra later.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.immbusiness_handlexieyi);
		intent = getIntent();
		title = (TextView) findViewById(R.id.title);
		tvshow = (TextView) findViewById(R.id.tvshow);
		btnnext = (Button) findViewById(R.id.nextbtn);
		// btnnextLin is an instance field initialiser, so it is already set when onCreate runs.
		btnnext.setOnClickListener(btnnextLin);
		String tag = intent.getStringExtra("tag");
		init(tag);

	}

	/** 下一步 */
	private View.OnClickListener btnnextLin = new View.OnClickListener() {
		public void onClick(View v) {
			// The tag is read again from the stored intent rather than cached. An unrecognised or
			// missing tag makes the button do nothing.
			String tag = intent.getStringExtra("tag");
			if ("gagr".equals(tag)) {
				Intent it = new Intent();
				it.setClass(ImmBusinessHandleXieYiActivity.this,
						ImmHandleMessageActivity.class);
				it.putExtra("tag", "gagr");
				startActivity(it);
				// Closing the agreement screen means Back from the message screen returns to the
				// type menu rather than here.
				finish();
			} else if ("gatd".equals(tag)) {
				Intent it = new Intent();
				it.setClass(ImmBusinessHandleXieYiActivity.this,
						ImmHandleMessageActivity.class);
				it.putExtra("tag", "gatd");
				startActivity(it);
				finish();
			} else if ("gasw".equals(tag)) {
				Intent it = new Intent();
				it.setClass(ImmBusinessHandleXieYiActivity.this,
						ImmHandleMessageActivity.class);
				it.putExtra("tag", "gasw");
				startActivity(it);
				finish();
			}
			else if ("gafq".equals(tag)) {
				Intent it = new Intent();
				it.setClass(ImmBusinessHandleXieYiActivity.this,
						ImmHandleMessageActivity.class);
				it.putExtra("tag", "gafq");
				startActivity(it);
				finish();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		 UBTracker.onEventStart(this,MaiDianConsts.crjxy_jmt);
	}


	@Override
	protected void onPause() {
		super.onPause();
		 UBTracker.onEventEnd(this,MaiDianConsts.crjxy_jmt);
	}
	/**
	 * All four tags show the same wlgatxzxieyi agreement; only the title differs. An unknown tag
	 * leaves both views with their layout text.
	 */
	private void init(String tag) {
		// Lets the TextView scroll its own long text without being wrapped in a ScrollView.
		tvshow.setMovementMethod(ScrollingMovementMethod.getInstance());
		if ("gagr".equals(tag)) {
			title.setText(getResources().getString(R.string.gr));
			tvshow.setText(R.string.wlgatxzxieyi);

		} else if ("gatd".equals(tag)) {
			title.setText(getResources().getString(R.string.td));
			tvshow.setText(R.string.wlgatxzxieyi);
		} else if ("gasw".equals(tag)) {
			title.setText(getResources().getString(R.string.sw));
			tvshow.setText(R.string.wlgatxzxieyi);
		} else if ("gafq".equals(tag)) {
			title.setText(getResources().getString(R.string.fq));
			tvshow.setText(R.string.wlgatxzxieyi);
		}
	}

}
