/*
 * Sends update requests through its own RequestSender, registered as that sender's listener. Each
 * reply becomes one callback call: onUpdateAvailable with the updateUrl from a JSON body, or
 * onUpdateFailed for a null body, bad JSON, a missing or empty URL, or a transport error. When no
 * callback is set, replies are dropped.
 */
package com.uc.browser.alipay;

import com.uc.net.RequestSender;
import com.uc.net.UsResponse;
import com.uc.net.UsResponseListener;
import com.uc.util.text.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateChecker implements UsResponseListener {
    UpdateCallback callback;
    RequestSender httpClient = new RequestSender();

    public UpdateChecker() {
        this.httpClient.setListener(this);
    }

    @Override
    public final void onResponse(UsResponse usResponse, byte[] data) {
        if (this.callback != null) {
            if (data == null) {
                this.callback.onUpdateFailed();
                return;
            }
            String updateUrl;
            // The body bytes are decoded with the platform default charset.
            String body = new String(data);
            try {
                // getString throws JSONException for a missing key as well as for malformed JSON,
                // and both end as null. A body like {"updateUrl":""} also fails, through the
                // isEmpty check.
                updateUrl = new JSONObject(body).getString("updateUrl");
            } catch (JSONException e) {
                updateUrl = null;
            }
            if (StringUtils.isEmpty(updateUrl)) {
                this.callback.onUpdateFailed();
            } else {
                this.callback.onUpdateAvailable(updateUrl);
            }
        }
    }

    @Override
    public final void onError(int code, String message, UsResponse usResponse) {
        if (this.callback != null) {
            this.callback.onUpdateFailed();
        }
    }
}
