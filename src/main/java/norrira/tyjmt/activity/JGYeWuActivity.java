/*
 * Configures ImmYeWuActivity for the 交管 business list: a layout, two tags, and rows taken from the
 * host's jgwdyw list.
 */
package norrira.tyjmt.activity;

import java.util.ArrayList;
import java.util.HashMap;

import norrira.tyjmt.R;

/**
  * @Description: 交管业务列表
  */
public class JGYeWuActivity extends ImmYeWuActivity {
	public JGYeWuActivity() {
		layout = R.layout.jgyuyue;
		adapterTag = "jgyw";
		detailTag = "jg";
	}

	@Override
	protected ArrayList<HashMap<String, String>> rows(MyYeWuActivity host) {
		return host.getJgwdywlist();
	}
}
