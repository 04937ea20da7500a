// Stand-in for the Ping An bank payment SDK's wxapi.WXPayEntryActivity (the screen WeChat returns
// to after a payment), which the app's norrira.tyjmt.wxapi.WXPayEntryActivity extends. There is no
// WeChat payment here, so it is a plain Activity that finishes at once.
package com.pingan.bank.apps.pingan_weixin.wxapi;

import android.app.Activity;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
