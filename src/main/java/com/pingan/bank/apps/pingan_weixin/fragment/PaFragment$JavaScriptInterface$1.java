/*
 * Builds, signs and sends a WeChat pay request on the UI thread for the one-argument callWxPay
 * bridge call. It stores a fresh PayReq on the owning fragment and registers the PWX app id with
 * the fragment's IWXAPI. It fills the request from PWX settings, the given prepay id, a random
 * nonce and the current time in seconds. It then signs those fields locally with
 * PaFragment.signParams before calling sendReq.
 */
package com.pingan.bank.apps.pingan_weixin.fragment;

import com.pingan.bank.apps.pingan_weixin.PWX;
import com.pingan.bank.apps.pingan_weixin.util.MD5;
import com.pingan.bank.libs.volley.VolleyLog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class PaFragment$JavaScriptInterface$1 implements Runnable {
    private PaFragment$JavaScriptInterface jsInterface;

    private final String prepayId;

    PaFragment$JavaScriptInterface$1(PaFragment$JavaScriptInterface jsInterface, String prepayId) {
        this.jsInterface = jsInterface;
		this.prepayId = prepayId;
	}

	@Override
    public void run() {
		// payReq is replaced before the null check, so when there is no API the fragment is left
		// holding an empty request and nothing is sent.
		jsInterface.fragment.payReq = new PayReq();
    	
		if (jsInterface.fragment.wxApi == null) {
			VolleyLog.c("msgApi is null");
		} else {
			jsInterface.fragment.wxApi.registerApp(PWX.getWxAppId());
			
			PayReq req = jsInterface.fragment.payReq;
			IWXAPI api = jsInterface.fragment.wxApi;
			
			req.appId = PWX.getWxAppId();
            req.partnerId = PWX.getWxPartnerId();
            req.prepayId = prepayId;
            req.packageValue = "Sign=WXPay";
            // The nonce is the MD5 hex digest of the decimal text of a random integer from 0 to
            // 9999.
            req.nonceStr = MD5.hexDigest(String.valueOf(new Random().nextInt(10000)).getBytes());
            // Whole seconds since the epoch, e.g. 1700000000123 ms becomes "1700000000".
            req.timeStamp = String.valueOf((System.currentTimeMillis()/1000));

            // Keys go in ascending alphabetical order because signParams joins them exactly in
            // list order, and that joined text is what gets signed.
            List<NameValuePair> signParams = new LinkedList<NameValuePair>();
            signParams.add(new BasicNameValuePair("appid", req.appId));
            signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
            signParams.add(new BasicNameValuePair("package", req.packageValue));
            signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
            signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
            signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
            req.sign = PaFragment.signParams(signParams);

            api.sendReq(req);
		}
    }
}
