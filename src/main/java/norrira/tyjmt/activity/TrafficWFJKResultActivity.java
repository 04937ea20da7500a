/*
 * Shows the confirmation of a completed fine payment. It takes the plate number, decision number,
 * fine amount and illegalapoint from the extras sent by TrafficWFJKActivity and formats them with
 * the current time into R.string.qrresult. The button closes the screen, and onResume and onPause
 * bracket a UBTracker event.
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
import norrira.tyjmt.util.MyUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 交通违章确认交款成功
 * 
 * <p>
 * [点击交款的时候产生]
 * <p>
 * 
 *
 */
public class TrafficWFJKResultActivity extends FrameActivity {
	private Button nextbtn;

	private TextView tvresult;

	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.trafficwfjkresult);
		nextbtn = (Button) findViewById(R.id.nextbtn);
		tvresult = (TextView) findViewById(R.id.tvresult);

		intent = getIntent();

		String hphm = intent.getStringExtra("hphm");
		String fkje = intent.getStringExtra("fkje");
		String jdsbh = intent.getStringExtra("jdsbh");
		String illegalapoint=intent.getStringExtra("illegalapoint");
		// The time shown is the device time when this screen is created, not a time from the
		// server.
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String date = dateformat.format(new Date());


		String data1 = getResources().getString(R.string.qrresult);

		// MyUtil.ToDBC is applied to the template before formatting. The argument order (time,
		// plate number, decision number, amount, illegalapoint) must match the placeholder order
		// in qrresult.
		data1 = String.format(MyUtil.ToDBC(data1), date,
				hphm, jdsbh, fkje,illegalapoint);

		// The scrolling movement method lets long result text scroll inside the TextView.
		tvresult.setMovementMethod(ScrollingMovementMethod.getInstance());
		tvresult.setText(data1);

		nextbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TrafficWFJKResultActivity.this.finish();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onEventEnd in onPause under wfjkjg_jmt.
		UBTracker.onEventStart(this, MaiDianConsts.wfjkjg_jmt);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.wfjkjg_jmt);		
	}
	
	
}
