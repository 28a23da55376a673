/*
 * Resets a HomepageScrollable top widget to progress 0; HomepageListView.notify posts it after
 * screen changes, and dispatchDraw sets later progress.
 */
package com.uc.browser.homepage;

final class WidgetRefreshRunnable implements Runnable {
    final HomepageListView homePage;
    WidgetRefreshRunnable(HomepageListView p_hpage) {
        homePage = p_hpage;
    }

    @Override
    public final void run() {
        if (homePage.topWidget instanceof HomepageScrollable) {
            HomepageScrollable homepageScrollable = (HomepageScrollable) homePage.topWidget;
            homepageScrollable.scrollBy(0.0F);
        }
    }
}
