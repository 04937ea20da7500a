/*
 * Sets the inherited url and event fields in the constructor and leaves the layout and all
 * behaviour to the parent screen.
 */
package norrira.tyjmt.activity;

import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;

/**
 * 功能：交管办理-驾驶证期满换证
 */
public class TrafficBusinessBanLiJSZQMShuRuActivity extends TrafficBusinessBanLiJSZSHShuRuActivity {
	public TrafficBusinessBanLiJSZQMShuRuActivity() {
		url = Consts.JXT_JSZQMHZ;
		event = MaiDianConsts.qmhztj_jmt;
	}
}
