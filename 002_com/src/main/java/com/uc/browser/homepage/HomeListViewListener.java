/*
 * Receives list view events for the home page layout and holds that layout so the handler can
 * reach its data source.
 */
package com.uc.browser.homepage;

import com.uc.widget.listview.ListViewListener;

final class HomeListViewListener implements ListViewListener {
    final HomePageLayout homepage;

    HomeListViewListener(HomePageLayout homePageLayout) {
        this.homepage = homePageLayout;
    }

    @Override // com.uc.widget.listview.ListViewListener
    public final void onListEvent() {
        HomePageCallback callback = this.homepage.dataSource;
    }
}
