/*
 * Handles the payment result message: it clears the started flag in LaunchIntentHolder and passes
 * msg.obj, cast to a String, to the owning AlipayApp. Any exception, including a failed cast, only
 * clears the flag again.
 */
package com.MelvaLor.alipay;

import android.os.Message;

import com.uc.browser.LaunchIntentHolder;
import com.uc.framework.NamedHandler;

final class AlipayHandler extends NamedHandler {
    final AlipayApp app;

    AlipayHandler(AlipayApp app, String name) {
        super(name);
        this.app = app;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            LaunchIntentHolder.setStarted(false);
            String ret = (String) msg.obj;
            this.app.handleAlipayResCode(ret);
            super.handleMessage(msg);
        } catch (Exception ex) {
            LaunchIntentHolder.setStarted(false);
        }
    }
}
