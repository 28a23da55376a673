/*
 * Decides whether a view may lay out, holding back only the home page's own web view while
 * layoutPending is set.
 */
package com.uc.browser.homepage;

import android.view.View;

import com.uc.browser.webwindow.LayoutGate;
import com.uc.browser.webwindow.WebWindowController;

final class WebViewLayoutGate implements LayoutGate {
    final HomePageLayout homepage;

    WebViewLayoutGate(HomePageLayout homePageLayout) {
        this.homepage = homePageLayout;
    }

    @Override // com.uc.browser.webwindow.LayoutGate
    public final boolean canLayout(View view) {
        if (view == null) {
            return true;
        }
        WebWindowController webWindow = this.homepage.getWebWindow();
        // Any other view, or a missing web window, is allowed. False needs all three: a web
        // window, a matching web view and the flag set.
        if (webWindow == null || webWindow.getWebView() != view || !this.homepage.layoutPending) {
            return true;
        }
        return false;
    }
}
