/*
 * Handles the string reply to the timestamp request by parsing it as JSON and checking for both
 * "key" and "keyTime". When retry is set, a valid reply sends those two values on to requestToken.
 * Otherwise the callback's a() is called. If the reply cannot be parsed or a field is missing,
 * retry mode calls requestToken with an empty array. Without retry, it shows a short failure toast
 * and then calls a(). The constructor fixes all three fields, and every response reads them.
 */
package com.pingan.bank.apps.pingan_weixin.util;

import android.content.Context;
import android.widget.Toast;

import com.pingan.bank.libs.volley.Response$Listener;
import com.pingan.bank.libs.volley.VolleyLog;

import org.json.JSONException;
import org.json.JSONObject;

class TimestampAndTokenUtil$1 implements Response$Listener {
    /**
     * When true, a failure calls requestToken again with an empty array instead of toasting, and a
     * valid reply passes key and keyTime to it.
     */
    private boolean retry;
    private Context context;
    private TimestampAndTokenUtil$TimeastampAndTokenBack callback;

    @Override
    public final void a(final Object o) {
        JSONObject ack = null;
        // The cast expects a string body, so any other value throws ClassCastException before
        // parsing starts.
        String response = (String) o;

        VolleyLog.a("ePay: timastamp: %s", response);
        try {
            ack = new JSONObject(response);
        } catch (JSONException e) {
            if (this.retry) {
                TimestampAndTokenUtil.requestToken(this.context, this.callback, new String[0]);
            } else {
                Toast.makeText(this.context, "请求失败", Toast.LENGTH_SHORT).show();
                this.callback.a();
            }

            return;

        }
        // Both fields must be present, so a body of {"key":"x"} alone takes this failure branch.
        if (!ack.has("key") || !ack.has("keyTime")) {
            if (this.retry)
                TimestampAndTokenUtil.requestToken(this.context, this.callback, new String[0]);
            else {
                Toast.makeText(this.context, "请求失败", Toast.LENGTH_SHORT).show();
                this.callback.a();
            }

            return;
        }


        if (retry) {
            // Key goes in index 0 and keyTime in index 1 of the array passed to requestToken.
            String[] info = new String[2];
            try {
                info[0] = ack.get("key").toString();
                info[1] = ack.getString("keyTime");

                TimestampAndTokenUtil.requestToken(this.context, this.callback, info);
            } catch (JSONException e) {
                if (retry)
                    TimestampAndTokenUtil.requestToken(this.context, this.callback, new String[0]);
                else {
                    Toast.makeText(this.context, "请求失败", Toast.LENGTH_SHORT).show();
                    this.callback.a();
                }
            }
        } else {
            try {
                // The values are read only to check that they convert, and they are discarded
                // before the callback runs.
                ack.getString("key");
                ack.getString("keyTime");
                this.callback.a();
            } catch (JSONException e) {
                if (retry)
                    TimestampAndTokenUtil.requestToken(this.context, this.callback, new String[0]);
                else {
                    Toast.makeText(this.context, "请求失败", Toast.LENGTH_SHORT).show();
                    this.callback.a();
                }
            }
        }
    }

    TimestampAndTokenUtil$1(Context context, boolean retry, TimestampAndTokenUtil$TimeastampAndTokenBack callback) {
        this.context = context;
        this.retry = retry;
        this.callback = callback;
    }
}
