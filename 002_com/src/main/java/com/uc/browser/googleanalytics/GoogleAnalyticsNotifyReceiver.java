package com.uc.browser.googleanalytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.net.URLDecoder;

/**
 * Receives the install referrer ("com.android.google.referrer.receive", extra "referrer", a query
 * string such as "ch=abc&subpub=xyz") and keeps its channel and sub-publisher in the "referrer"
 * preferences, marked saved, where SettingModel.checkCh takes them up once.
 */
public final class GoogleAnalyticsNotifyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer == null || referrer.length() == 0) {
            return;
        }
        try {
            referrer = URLDecoder.decode(referrer, "UTF-8");
        } catch (Exception e) {
            return;
        }
        String channel = "";
        String subpub = "";
        String[] pairs = referrer.split("&");
        for (int i = 0; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pairs[i].substring(0, eq);
            String value = pairs[i].substring(eq + 1);
            if ("ch".equals(key)) {
                channel = value;
            } else if ("subpub".equals(key)) {
                subpub = value;
            }
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("referrer", Context.MODE_PRIVATE).edit();
        editor.putString("ch", channel);
        editor.putString("subpub", subpub);
        editor.putBoolean("issaved", true);
        editor.putBoolean("ischecked", false);
        editor.commit();
    }
}
