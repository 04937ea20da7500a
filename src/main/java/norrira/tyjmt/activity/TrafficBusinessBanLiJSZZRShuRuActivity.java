/*
 * Reuses the parent input screen, setting its own layout, url and event in the constructor before
 * onCreate runs. After the parent's onCreate, it fills two read-only fields from values stored
 * under Consts.xmlname.
 */
package norrira.tyjmt.activity;

import android.os.Bundle;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.MyUtil;

/**
 * 功能：交管办理-驾驶证转入换证
 */
public class TrafficBusinessBanLiJSZZRShuRuActivity extends TrafficBusinessBanLiJSZSHShuRuActivity {
	public TrafficBusinessBanLiJSZZRShuRuActivity() {
		layout = R.layout.traffic_businessbanlijszshuru;
		url = Consts.JXT_JSZZRHZ;
		event = MaiDianConsts.jszzrhztj_jmt;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 转入的驾驶证：即办理前核查所用的驾驶证号和档案编号
		((TextView) findViewById(R.id.tvyjszno)).setText(MyUtil.getDate(this, "jsz", Consts.xmlname));
		((TextView) findViewById(R.id.tvydano)).setText(MyUtil.getDate(this, "docno", Consts.xmlname));
	}
}
