/*
 * Global layout listener that records in the layout's layoutPending flag whether the visible frame
 * is well below the screen height; WebViewLayoutGate reads this flag.
 */
package com.uc.browser.homepage;

import android.view.ViewTreeObserver;

import com.uc.util.device.DeviceInfo;

final class VisibleFrameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HomePageLayout homepage;

    VisibleFrameLayoutListener(HomePageLayout homePageLayout) {
        this.homepage = homePageLayout;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // Flag set while the visible frame is below 80% of the screen height
        if (HomePageLayout.getVisibleFrameHeight(this.homepage.context) < DeviceInfo.screenHeight * 0.8d) {
            this.homepage.layoutPending = true;
        } else {
            this.homepage.layoutPending = false;
        }
    }
}
