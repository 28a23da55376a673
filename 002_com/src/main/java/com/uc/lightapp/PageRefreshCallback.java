/*
 * Acts as the selection menu's cancel listener: cancelling clears the web view's text selection,
 * if a web view exists.
 */
package com.uc.lightapp;

import com.uc.widget.MenuCancelListener;

final class PageRefreshCallback implements MenuCancelListener {
    final LightAppView owner;

    PageRefreshCallback(LightAppView lightAppView) {
        this.owner = lightAppView;
    }

    @Override
    public final void onCancel() {
        if (this.owner.webView != null) {
            this.owner.webView.clearSelection();
        }
    }
}
