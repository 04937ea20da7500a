/*
 * Starts the token request after checking its arguments. It builds a StringRequest to
 * Common.Url_GenToken whose listeners receive info, callback and context, and adds it to the
 * shared PAVolley queue.
 */
package com.pingan.bank.apps.pingan_weixin.util;

import android.content.Context;

import com.pingan.bank.apps.pingan_weixin.Common;
import com.pingan.bank.libs.pavolley.PAVolley;
import com.pingan.bank.libs.volley.toolbox.StringRequest;

public class TimestampAndTokenUtil {

    /**
     * Requests a token, passing along the timestamp data (key and keyTime) that was fetched before.
     */
    static void requestToken(Context context, TimestampAndTokenUtil$TimeastampAndTokenBack callback, String[] info) {
        // A null callback or context throws IllegalArgumentException before any request is queued.
        if (callback == null) {
            throw new IllegalArgumentException("No Back for Timaestamp!!!");
        }
        if (context == null) {
            throw new IllegalArgumentException("Context for Timaestamp is NULL!!!");
        }
        StringRequest request = new StringRequest(Common.Url_GenToken, new TimestampAndTokenUtil$4(info, callback, context),
                new TimestampAndTokenUtil$5(context, info, callback));
        PAVolley.getRequestQueue().a(request);
    }

}
