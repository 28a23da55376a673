/*
 * Listens for page events and passes a received page title to the owning MultiDownloadWindow.
 */
package com.uc.browser.myvideo;

import com.uc.browser.webwindow.WebClientListener;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.util.text.StringUtils;

/**
 * 网页事件监听器.
 */
final class WebPageListener extends WebClientListener {
    final MultiDownloadWindow owner;

    WebPageListener(MultiDownloadWindow window) {
        super();
        owner = window;
    }

    @Override
    public final void onReceivedTitle(WebWindowController webCtl, String title) {
        super.onReceivedTitle(webCtl, title);
        // A title the window already has, from itself or an earlier page, is kept.
        if (StringUtils.isEmpty(owner.getTitle())) {
            owner.setTitle(title);
        }
    }
}
