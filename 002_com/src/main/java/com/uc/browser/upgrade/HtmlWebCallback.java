/*
 * A web window callback that marks its dialog's page as loaded on any status change. It then shows
 * the dialog if an earlier show call was waiting. Page-finished events are only passed on to the
 * superclass.
 */
package com.uc.browser.upgrade;

import com.uc.browser.webwindow.WebWindowCallback;
import com.uc.browser.webwindow.WebWindowController;

public final class HtmlWebCallback extends WebWindowCallback {
    final HtmlUpgradeDialog dialog;

    public HtmlWebCallback(HtmlUpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onStatusChanged(boolean enabled, String message) {
        super.onStatusChanged(enabled, message);
        this.dialog.pageLoaded = true;
        if (this.dialog.pendingShow) {
          this.dialog.show();
        }
    }

    @Override
    public final void onPageFinished(WebWindowController controller, String url) {
        super.onPageFinished(controller, url);
    }

}
