/*
 * Shows the phone number stored in preferences under "phone" and sets the title from the "tag"
 * extra. Next forwards the tag to the SMS verification input screen and closes this one.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.MyUtil;

/**
 * 交通违法-业务办理-机动车业务办理
 */
public class TrafficBusinessBanLiJDCSLLSJSCHPActivity extends FrameActivity {

	private Intent intent;
	private TextView title;
	private Button nextbtn;
	private TextView sfzh;
	private TextView ts;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessbanlijdcsllsjschp);
		intent = getIntent();
		// 业务类型标识
		final String tag = intent.getStringExtra("tag");
		title = (TextView)findViewById(R.id.title);
		nextbtn = (Button)findViewById(R.id.nextbtn);
		sfzh = (TextView)findViewById(R.id.sfzh);
		ts = (TextView)findViewById(R.id.ts);
		// Both helpers get the same title view; if both set its text, the text from jszinit stays,
		// since it runs last.
		MyUtil.jdcinit(tag, title);
		// Called after sfzh is looked up, since init writes into it.
		init();
		MyUtil.jszinit(tag, title);
		nextbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(TrafficBusinessBanLiJDCSLLSJSCHPActivity.this, TrafficBusinessBanLiJDCSLLSJSCHPShuRuActivity.class);
				intent1.putExtra("tag", tag);
				startActivity(intent1);
				// Finishing removes this page from the back stack, so Back from the input screen
				// goes past it.
				finish();
			}
		});
	}
	
	
	
	private void init() {
		// Reads key "phone" from the Consts.xmlname store, whereas the input screen that follows
		// reads "phone1".
		sfzh.setText(MyUtil.getDate(this, "phone", Consts.xmlname));
	}
}
