/*
 * Receives the payment result string from the pay client, splits it into fields and records them
 * as stats. When a web callback URL is found, it asks the controller's dispatcher to load it.
 * Parsing goes through the controller's static helpers.
 */
package com.uc.browser.alipay;

import com.MelvaLor.listener.AlipayListener;
import com.MelvaLor.model.StatsModel;
import com.uc.framework.LoadRequest;

import java.util.HashMap;
import java.util.Locale;

final class AlipayCallback extends AlipayListener {
    final AlipayController owner;

    AlipayCallback(AlipayController alipayController) {
        super();
        this.owner = alipayController;
    }

    @Override
    public final void handleAlipayResCode(String str) {
        if (str != null) {
            // Fields go into a fresh map. An empty map, meaning no key={value} entry, ends
            // handling with no stats and no navigation.
            HashMap hashMap = new HashMap(2);
            AlipayController.parseResultFields(str, hashMap);
            if (!hashMap.isEmpty()) {
                String resultStatus = (String) hashMap.get("resultstatus");
                String memo = (String) hashMap.get("memo");
                String result = (String) hashMap.get("result");
                String callbackUrl = (String) hashMap.get("callbackurl");
                // Only an empty, non-null callbackurl falls back to the call_back_url value quoted
                // inside result. A missing callbackurl stays null, so nothing loads.
                if (callbackUrl != null && callbackUrl.length() == 0 && result != null) {
                    callbackUrl = AlipayController.extractQuotedValue(result, "call_back_url");
                }
                StatsModel.addAlipayStats(resultStatus, memo, result, callbackUrl);
                if (isWebUrl(callbackUrl)) {
                    LoadRequest loadRequest = new LoadRequest();
                    loadRequest.url = callbackUrl;
                    loadRequest.loadType = 7;
                    AlipayController.mDispatcher.sendMessage(1141, 0, 0, loadRequest);
                }
            }
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.ENGLISH);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
