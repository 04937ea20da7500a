/*
 * Handles errors for the same request. It logs the message that VolleyErrorHelper builds for the
 * error and shows it in a long toast. It then calls requestToken with an empty array when retry is
 * set, or the callback's a() otherwise.
 */
package com.pingan.bank.apps.pingan_weixin.util;

import android.content.Context;
import android.widget.Toast;

import com.pingan.bank.libs.pavolley.toolbox.VolleyErrorHelper;
import com.pingan.bank.libs.volley.Response$ErrorListener;
import com.pingan.bank.libs.volley.VolleyError;
import com.pingan.bank.libs.volley.VolleyLog;

class TimestampAndTokenUtil$2 implements Response$ErrorListener {
    private Context context;
    private boolean retry;
    private TimestampAndTokenUtil$TimeastampAndTokenBack callback;

    @Override
    public void a(VolleyError error) {

        VolleyLog.c("ePay: timastamp error: %s", VolleyErrorHelper.a(error, context));
        // The message is computed a second time here for the toast, so the toast text matches the
        // logged text.
        Toast.makeText(context, VolleyErrorHelper.a(error, context),
                Toast.LENGTH_LONG).show();
        if (retry) {
            TimestampAndTokenUtil.requestToken(context, callback, new String[0]);
        } else {
            callback.a();
        }
    }

    TimestampAndTokenUtil$2(Context context, boolean retry, TimestampAndTokenUtil$TimeastampAndTokenBack callback) {
        this.context = context;
        this.retry = retry;
        this.callback = callback;
    }
}
