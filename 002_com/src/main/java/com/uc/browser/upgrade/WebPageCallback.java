/*
 * Web page callback that, after the base handling of a status change, scrolls its owning window
 * back to the top-left corner.
 */
package com.uc.browser.upgrade;

import com.uc.browser.webwindow.WebWindowCallback;

final class WebPageCallback extends WebWindowCallback {

    final UpgradeWindow owner;

    WebPageCallback(UpgradeWindow owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onStatusChanged(boolean clean, String reason) {
        super.onStatusChanged(clean, reason);
        this.owner.scrollTo(0, 0);
    }
}
