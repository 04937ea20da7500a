/*
 * Receives WeChat pay result broadcasts for PaFragment and finishes the fragment with the result
 * code. Before acting, it asks the host activity for an app signature string through the
 * fragment's CallBack, using type 8209. It continues only if that string matches, ignoring case,
 * the signature SignUtil reports for this package.
 */
package com.pingan.bank.apps.pingan_weixin.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pingan.bank.apps.pingan_weixin.util.SignUtil;

/**
 *  定义一个 微信支付结果的 广播接收器
 */
public class PaFragment$WXBroadcastReceiver extends BroadcastReceiver {
	
	private PaFragment fragment;
	
	public PaFragment$WXBroadcastReceiver(PaFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		// Without a callback no signature can be fetched, so the broadcast is dropped.
		if (fragment.callBack == null) return;
		
		// 从 Activity 获取 应用签名
		Bundle bunde = new Bundle();
		bunde.putInt("type", 8209);
		Bundle bundeBack = fragment.callBack.onCallBack(bunde);
		// A missing key gives an empty string; the returned bundle must not be null or this line
		// throws.
		String appSignStr = bundeBack.containsKey("app_sign_str") ? bundeBack.getString("app_sign_str", "") : "";
		
		/**
		 *  如果是 微信支付返回的 intent 且 签名正确 则 处理 微信支付广播信息
		 */
		if (intent!=null && appSignStr.equalsIgnoreCase(SignUtil.getSign(context, context.getPackageName()))) {

			Log.d("reciver","收到广播！安全");
			
			// Only the pay result action is handled; its code extra, which may be null, goes to
			// onWxPayResult.
			if ("com.pingan.bank.apps.pingan_weixin.wxpay_result".equals(intent.getAction())) {
				String code = intent.getStringExtra("code");
				intent.getStringExtra("str");
				
				fragment.onWxPayResult(code);
			}
		}
	}

}
