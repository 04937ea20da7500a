/*
 * Runs on the UI thread for the four-argument callWxPay bridge call. It first checks that WeChat
 * is installed and supports the pay API, and shows a dialog, kept in the fragment's dialog field,
 * when either check fails. Otherwise it sends a pay request whose nonce, timestamp and sign come
 * ready-made from the page. A null API or an empty prepay id does nothing. When sendReq returns
 * true, the fragment's CallBack receives a Bundle with type 6544.
 */
package com.pingan.bank.apps.pingan_weixin.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pingan.bank.apps.pingan_weixin.PWX;
import com.pingan.bank.libs.volley.VolleyLog;
import com.tencent.mm.sdk.modelpay.PayReq;

class PaFragment$JavaScriptInterface$2 implements Runnable {
	PaFragment$JavaScriptInterface jsInterface;

	private final String prepayId;
	private final String nonceStr;
	private final String timeStamp;
	private final String sign;

	PaFragment$JavaScriptInterface$2(PaFragment$JavaScriptInterface jsInterface,
			String prepayId, String nonceStr, String timeStamp, String sign) {
		super();
		this.jsInterface = jsInterface;
		this.prepayId = prepayId;
		this.nonceStr = nonceStr;
		this.timeStamp = timeStamp;
		this.sign = sign;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder;

		// API 11 and later get the Holo light panel theme, which older platforms do not have.
		if (Build.VERSION.SDK_INT >= 11) {
			builder = new AlertDialog.Builder(jsInterface.fragment.getActivity(), android.R.style.Theme_Holo_Light_Panel);
		} else {
			builder = new AlertDialog.Builder(jsInterface.fragment.getActivity());
		}

		// Both buttons only dismiss the dialog; neither one changes the payment flow.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}

		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});

		// With no API object, no dialog is shown and nothing is sent.
		if (jsInterface.fragment.wxApi == null) {

		} else if (!jsInterface.fragment.wxApi.isWXAppInstalled()) { // 判断微信客户端是否存在
			builder.setMessage("未安装微信");
			jsInterface.fragment.dialog = builder.create();
			// Any exception from show() is printed and swallowed, so this runnable never throws
			// from here.
			try {
				jsInterface.fragment.dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (!jsInterface.fragment.wxApi.isWXAppSupportAPI()) { // 判断微信客户端API是否支持
			builder.setMessage("当前微信版本不支持当前操作");
			jsInterface.fragment.dialog = builder.create();
			try {
				jsInterface.fragment.dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (!TextUtils.isEmpty(prepayId)) {
			// Unlike the one-argument path, the sign is used as given rather than computed with
			// signParams. It must already match these fields, including the app id and partner id
			// taken from PWX.
			jsInterface.fragment.payReq = new PayReq();

			jsInterface.fragment.payReq.appId = PWX.getWxAppId();
			jsInterface.fragment.payReq.partnerId = PWX.getWxPartnerId();
			jsInterface.fragment.payReq.prepayId = prepayId;
			jsInterface.fragment.payReq.packageValue = "Sign=WXPay";
			jsInterface.fragment.payReq.nonceStr = nonceStr;
			jsInterface.fragment.payReq.timeStamp = timeStamp;
			jsInterface.fragment.payReq.sign = sign;

			if (jsInterface.fragment.wxApi != null) {
				jsInterface.fragment.wxApi.registerApp(PWX.getWxAppId());

				boolean result = jsInterface.fragment.wxApi.sendReq(jsInterface.fragment.payReq);

				Log.d("PWX", "result:" + result);

				// The callback fires only when sendReq returns true; a false result is only
				// logged.
				if (jsInterface.fragment.callBack != null) {
					if (result == true) {
						Bundle bunde = new Bundle();
						bunde.putInt("type", 6544);
						jsInterface.fragment.callBack.onCallBack(bunde);
					}
				}
			} else {
				VolleyLog.c("msgApi is null");
			}
		}
	}
}
