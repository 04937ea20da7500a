/*
 * Exposes methods to page JavaScript under the name android, registered in PaFragment, so the
 * loaded page can open the security keyboard, start WeChat payment and close the screen. Bridge
 * methods are called off the UI thread, so work that touches views is posted through the
 * activity's runOnUiThread or the fragment's handler. Results go back to the page by loading
 * javascript: URLs into PaFragment's static webView. The shared fragment field gives every posted
 * runnable access to the fragment's state.
 */
package com.pingan.bank.apps.pingan_weixin.fragment;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.pingan.bank.apps.pingan_weixin.Common;
import com.pingan.bank.libs.volley.VolleyLog;
import com.sa.isecurity.plugin.SAEditText;
import com.sa.isecurity.plugin.SAKbdKeyboardType;
import com.sa.isecurity.plugin.SAKbdNumKeyboard;
import com.sa.isecurity.plugin.SAKbdSafeControlColor;

/*
 *  自定义 JavaScriptInterface  的 交互行为
 */
class PaFragment$JavaScriptInterface {
	
	private PaFragment$JavaScriptInterface(PaFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The byte argument is ignored; this is the constructor PaFragment calls.
	 */
	PaFragment$JavaScriptInterface(PaFragment fragment, byte flag) {
		this(fragment);
	}

	/**
	 * Package-private so the pay runnables can reach the fragment's wxApi, payReq, dialog and
	 * callBack.
	 */
	PaFragment fragment;
	
	@JavascriptInterface
	public void callNormal() {
		VolleyLog.b("callNormal", "");

		fragment.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
			        // 开启普通键盘
			        PaFragment.webView.loadUrl("javascript:normalKeyboardSecurity();");
			}
		});
	}

	@JavascriptInterface
    public void callPwdKeyboard(String param1, String param2, String param3, final String pwdLen) {
		
		// Stored before the keyboard opens so that the fragment's keyboard-close listener can pass
		// them back to resultPwdKeyboard along with the entered text.
		fragment.pwdParam1 = param1; 
		fragment.pwdParam2 = param2;
        fragment.pwdParam3 = param3;
        
        fragment.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PaFragment.webView.loadUrl("javascript:restorePwdKeyboardData();");		
			}
		});
        
 		// Keyboard creation is posted to the fragment's handler, which belongs to the thread that
 		// constructed the fragment.
 		fragment.handler.post(new Runnable() {
			@Override
			public void run() {
				// pwdLen must be decimal digits, such as "6"; otherwise parseInt throws
				// NumberFormatException inside the posted runnable. The parsed value is passed as
				// the keyboard's length argument.
				int len = Integer.parseInt(pwdLen);
				
				SAKbdNumKeyboard keyboard = new SAKbdNumKeyboard(fragment.getActivity(), len, SAKbdKeyboardType.NUMBER_KEYBOARD_TWO, SAKbdSafeControlColor.DEFAULT, true, false, true, true);
				// Each call replaces passwordInput with a new SAEditText; the close listener in
				// PaFragment reads its text.
				fragment.passwordInput  = new SAEditText(fragment.getActivity());
				keyboard.setBindingView(fragment.passwordInput );			//设置要绑定密码控件
				keyboard.setTitleValue("请输入安全密码");		//设置键盘标题
				keyboard.show();								//显示键盘
			}
 		});
    }		
	
	@JavascriptInterface
    public void closeWxPay(final String orderId, final String message) {
		fragment.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// orderId fills errorCode and message fills errorMsg. Neither is escaped, so both
				// must be free of double and single quotes for the JSON and the javascript: string
				// to parse.
				String result = String.format("{\"errorCode\":\"%s\", \"errorMsg\":\"%s\"}", orderId, message);
		        PaFragment.webView.loadUrl("javascript:closeWebViewWXpay('" + result + "');");							
			}
		});
	}
	
	@JavascriptInterface
	public void callWxPay(String prepayId, String nonceStr, String timeStamp, String sign) {
		// All four values must be non-empty; the exception is thrown on the bridge thread before
		// anything is posted.
		if (TextUtils.isEmpty(prepayId)) throw new IllegalArgumentException("callWxPay: prepay_id is Null!");
		if (TextUtils.isEmpty(nonceStr)) throw new IllegalArgumentException("callWxPay: noncestr is Null!");
		if (TextUtils.isEmpty(timeStamp)) throw new IllegalArgumentException("callWxPay: timestamp is Null!");
		if (TextUtils.isEmpty(sign)) throw new IllegalArgumentException("callWxPay: sign is Null!");

		fragment.getActivity().runOnUiThread(new PaFragment$JavaScriptInterface$2(this, prepayId, nonceStr, timeStamp, sign));
	}
	
	@JavascriptInterface 
	public void callWxPay(final String prepayId) {
		
		// A null or empty prepay id is silently ignored.
		if (!TextUtils.isEmpty(prepayId)) {
			
			fragment.getActivity().runOnUiThread(new PaFragment$JavaScriptInterface$1(this, prepayId));
		}
	}

	@JavascriptInterface
	public void callClose() {
		VolleyLog.b("callClose", "");

		fragment.getActivity().runOnUiThread(new PaFragment$JavaScriptInterface$7(this));
	}

	@JavascriptInterface
	public void callClose(String returnString) {
		VolleyLog.b("callClose returnString->%s", returnString);

		fragment.getActivity().runOnUiThread(new PaFragment$JavaScriptInterface$9(this, returnString));
	}

	@JavascriptInterface
	public void callClose(String origString, String signString) {
		// The two strings are logged only when the configured URL contains "://test".
		if (Common.Url_Pa_Weixin.contains("://test")) VolleyLog.b("callClose origString->%s\nsignString->%s", origString, signString);

		fragment.getActivity().runOnUiThread(new PaFragment$JavaScriptInterface$8(this, origString, signString));
	}
}
