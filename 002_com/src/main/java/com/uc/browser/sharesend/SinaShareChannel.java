package com.uc.browser.sharesend;

import android.content.pm.PackageManager;

import com.MelvaLor.device.AppContextHolder;

/**
 * Sharing through the installed Sina Weibo client. Connecting reports to the listener whether
 * the client can be reached (scene ShareResponse.STATE_ON) or not.
 */
final class SinaShareChannel implements ShareChannel {
    static final String CLIENT_PACKAGE = "com.sina.weibo";

    private ShareListener listener;

    @Override
    public void setListener(ShareListener shareListener) {
        listener = shareListener;
    }

    @Override
    public void connect() {
        if (listener == null) {
            return;
        }
        ShareResponse response = new ShareResponse();
        try {
            AppContextHolder.getAppContext().getPackageManager().getPackageInfo(CLIENT_PACKAGE, 0);
            response.scene = ShareResponse.STATE_ON;
            listener.onSuccess(response);
        } catch (PackageManager.NameNotFoundException e) {
            response.scene = ShareResponse.STATE_OFF;
            response.errCode = -1;
            listener.onFailure(response);
        }
    }
}
