/*
 * Finds the first FoldingBar among the home layout's adapter views and asks it to load its
 * content; nothing happens when the layout or adapter is missing or has no views.
 */
package com.uc.browser.homepage;

import android.view.View;

final class FirstItemRefresher implements Runnable {
    final HomePageWindow owner;

    FirstItemRefresher(HomePageWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.homeView != null) {
            HomePageLayout homePageLayout = this.owner.homeView;
            if (homePageLayout.pageAdapter != null && homePageLayout.pageAdapter.views.size() > 0) {
                for (int i = 0; i < homePageLayout.pageAdapter.views.size(); i++) {
                    View view = homePageLayout.pageAdapter.getView(i);
                    if (view instanceof FoldingBar) {
                        ((FoldingBar) view).loadContent();
                        // Only the first bar found is loaded, even when several exist.
                        return;
                    }
                }
            }
        }
    }
}
