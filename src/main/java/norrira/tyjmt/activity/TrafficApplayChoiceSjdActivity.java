/*
 * Follows the same flow as the annual-inspection slot screen, but for a 机动车转移 site. The slot rows
 * and a TrafficApplyArea arrive as extras, and TraBusinessYyApplyChoiceSjdAdapter lists the rows
 * and calls xzyyxj with the chosen index. The header shows the site's name, phone and address. The
 * extras Bundle is reused for the next screen, so all incoming keys pass on, "value" included.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.adapter.TraBusinessYyApplyChoiceSjdAdapter;
import norrira.tyjmt.bean.TrafficApplyArea;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 机动车转移预约: lists the time slots of the chosen site and date. Choosing one adds sjdxh, yyrq and
 * sjd to the incoming extras and opens TrafficChoiceSjdDetailActivity.
 */
public class TrafficApplayChoiceSjdActivity extends FrameActivity {
	private ListView lvsjd;
	private TextView tvcurrentapply, tvphone, tvaddress;
	private Bundle bundle;
	/**
	 * Read from the "trafficApplyArea" extra. initData uses it without a null check, so the caller
	 * must supply it.
	 */
	private TrafficApplyArea trafficApplyArea;

	private ArrayList<HashMap<String, String>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		// This screen shares its layout with the annual-inspection slot screen, so the same view
		// ids are looked up.
		setContentView(R.layout.traffic_businessyearapplychoicesjdinfo);
		initView();
		initData();
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		// The slot list and the site come from TraBusinessCxyyActivity.
		this.bundle = this.getIntent().getExtras();
		list = (ArrayList<HashMap<String, String>>) bundle.getSerializable("value");
		trafficApplyArea = (TrafficApplyArea) bundle.getSerializable("trafficApplyArea");
		TraBusinessYyApplyChoiceSjdAdapter adapter = new TraBusinessYyApplyChoiceSjdAdapter(
				TrafficApplayChoiceSjdActivity.this, list);
		lvsjd.setAdapter(adapter);
		lvsjd.setVisibility(View.VISIBLE);
		// Here the status word comes from getSykys, and the fallback branch shows that same word
		// in the fourth color.
		String sykysmc = trafficApplyArea.getSykys();
		String s;
		if ("充足".equals(sykysmc)) {
			s = "(当日预约状态:<font color=#24B82F>" + sykysmc + "</font>)";
		} else if ("紧张".equals(sykysmc)) {
			s = "(当日预约状态:<font color=#F8E725>" + sykysmc + "</font>)";
		} else if ("约满".equals(sykysmc)) {
			s = "(当日预约状态:<font color=#FB936F>" + sykysmc + "</font>)";
		} else {
			s = "(当日预约状态:<font color=#FB9EFC>" + sykysmc + "</font>)";
		}
		tvcurrentapply.setText(Html.fromHtml(trafficApplyArea.getFsmc() + s));
		tvphone.setText("联系电话:" + trafficApplyArea.getFslxdh());
		tvaddress.setText("地址:" + trafficApplyArea.getFsdz());
	}

	private void initView() {
		lvsjd = (ListView) findViewById(R.id.lvsjd);
		tvcurrentapply = (TextView) findViewById(R.id.tvcurrentapply);
		tvphone = (TextView) findViewById(R.id.tvphone);
		tvaddress = (TextView) findViewById(R.id.tvaddress);
	}

	/**
	 * Called by TraBusinessYyApplyChoiceSjdAdapter when a slot's button is pressed.
	 */
	public void xzyyxj(int position) {
		Intent intent = new Intent(TrafficApplayChoiceSjdActivity.this,
				TrafficChoiceSjdDetailActivity.class);
		// The chosen row's xh, yyrq and sjd are copied as separate string extras. The row map
		// itself is not forwarded, and "value" still holds the full slot list.
		bundle.putString("sjdxh", list.get(position).get("xh"));
		bundle.putString("yyrq", list.get(position).get("yyrq"));
		bundle.putString("sjd", list.get(position).get("sjd"));
		intent.putExtras(bundle);
		startActivity(intent);
		// Finishing keeps this list off the back stack, so Back from the detail screen does not
		// return to it.
		finish();
	}
}
