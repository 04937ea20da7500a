/*
 * Receives the slot rows and the station from the previous screen and lists the rows through
 * TraBusinessYearApplyChoiceSjdAdapter. The station header is repeated here. The adapter calls
 * back into xzyyxj with a row index. The same extras Bundle is reused for the next screen, so its
 * other keys pass through unchanged. initView must run before initData, which fills the views that
 * initView finds.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.TraBusinessYearApplyChoiceSjdAdapter;
import norrira.tyjmt.bean.YearApplyPosition;
import norrira.tyjmt.consts.MaiDianConsts;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 年审预约: lists the time slots of the chosen inspection station and date. Choosing one opens
 * TraBusinessYearApplayChoiceSjdDetailActivity with the incoming extras, "value" being replaced by
 * the chosen slot's map (yyrq, xh, zddh...).
 */
public class TraBusinessYearApplayChoiceSjdActivity extends FrameActivity {
	private ListView lvsjd;
	private TextView tvcurrentapply, tvphone, tvaddress;
	/**
	 * Kept from initData so that xzyyxj can forward the same extras.
	 */
	private Bundle bundle;
	private YearApplyPosition yearApplyPosition;

	private ArrayList<HashMap<String, String>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.traffic_businessyearapplychoicesjdinfo);
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Start and end tracking are paired on onResume and onPause under the nsyysj key.
		UBTracker.onEventStart(this, MaiDianConsts.nsyysj_jmt);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.nsyysj_jmt);
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		// The slot list and the station come from TraBusinessYearApplayChoiceActivity.
		this.bundle = this.getIntent().getExtras();
		// Both casts expect the exact types put in by TraBusinessYearApplayChoiceActivity: an
		// ArrayList of row maps and a YearApplyPosition.
		list = (ArrayList<HashMap<String, String>>) bundle.getSerializable("value");
		yearApplyPosition = (YearApplyPosition) bundle.getSerializable("yearApplyPosition");
		TraBusinessYearApplyChoiceSjdAdapter adapter = new TraBusinessYearApplyChoiceSjdAdapter(
				TraBusinessYearApplayChoiceSjdActivity.this, list);
		lvsjd.setAdapter(adapter);
		lvsjd.setVisibility(View.VISIBLE);
		// Uses the same word-to-color choice as the station screen, with getSykys as the fallback.
		// Unlike that screen, the name is shown without a "检测站点:" prefix.
		String sykysmc = yearApplyPosition.getSykysmc();
		String s;
		if ("充足".equals(sykysmc)) {
			s = "(当日预约状态:<font color=#24B82F>" + sykysmc + "</font>)";
		} else if ("紧张".equals(sykysmc)) {
			s = "(当日预约状态:<font color=#F8E725>" + sykysmc + "</font>)";
		} else if ("约满".equals(sykysmc)) {
			s = "(当日预约状态:<font color=#FB936F>" + sykysmc + "</font>)";
		} else {
			s = "(当日预约状态:<font color=#FB9EFC>" + yearApplyPosition.getSykys() + "</font>)";
		}
		tvcurrentapply.setText(Html.fromHtml(yearApplyPosition.getZdmc() + s));
		tvphone.setText("联系电话:" + yearApplyPosition.getZdlxdh());
		tvaddress.setText("地址:" + yearApplyPosition.getZddz());
	}

	private void initView() {
		lvsjd = (ListView) findViewById(R.id.lvsjd);
		tvcurrentapply = (TextView) findViewById(R.id.tvcurrentapply);
		tvphone = (TextView) findViewById(R.id.tvphone);
		tvaddress = (TextView) findViewById(R.id.tvaddress);
	}

	/**
	 * Called by TraBusinessYearApplyChoiceSjdAdapter when a slot's button is pressed.
	 */
	public void xzyyxj(int position) {
		Intent intent = new Intent(TraBusinessYearApplayChoiceSjdActivity.this,
				TraBusinessYearApplayChoiceSjdDetailActivity.class);
		// position comes from the adapter, so it must lie in 0..list.size()-1. The chosen row map
		// replaces the whole slot list under "value".
		bundle.putSerializable("value", list.get(position));
		intent.putExtras(bundle);
		startActivity(intent);
		// Finishing takes this list off the back stack, so Back from the detail screen returns to
		// the station choice.
		finish();
	}
}
