package com.uc.browser.command;

import android.os.Message;

import com.uc.framework.MessageDispatcher;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * Second warning of an "ext:wap:" page without a WAP proxy: confirming loads the page anyway
 * (message 1141 with the handler's load request).
 */
final class WapFallbackDialogListener implements ClickInterceptor {
    final ExtCommandHandler handler;
    final String url;

    WapFallbackDialogListener(ExtCommandHandler handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        dialog.dismiss();
        if (buttonId == DialogBuilder2.positiveButtonId) {
            handler.loadRequest.url = url;
            Message loadMessage = new Message();
            loadMessage.obj = handler.loadRequest;
            loadMessage.what = 1141;
            MessageDispatcher.getInstance().sendMessageSync(loadMessage);
        }
        return true;
    }
}
