/*
 * Wraps a call to HomePageLayout.addGlobalLayoutListener for one layout so that the call can run
 * later as a Runnable.
 */
package com.uc.browser.homepage;

final class DeferredTaskRunnable implements Runnable {
    final HomePageLayout homepage;

    DeferredTaskRunnable(HomePageLayout homePageLayout) {
        this.homepage = homePageLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomePageLayout.addGlobalLayoutListener(this.homepage);
    }
}
