package com.uc.browser.command;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * First warning of an "ext:wap:" page when the current access point has no WAP proxy: going on
 * leads to the fallback warning, anything else drops the page.
 */
final class WapProxyDialogListener implements ClickInterceptor {
    final ExtCommandHandler handler;
    final String url;

    WapProxyDialogListener(ExtCommandHandler handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        dialog.dismiss();
        if (buttonId == DialogBuilder2.positiveButtonId) {
            ExtCommandHandler.showWapFallbackDialog(handler, url);
        }
        return true;
    }
}
