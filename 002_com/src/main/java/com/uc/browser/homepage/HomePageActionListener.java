/*
 * Forwards FoldingBarHost callbacks to the owning HomePageLayout. Item clicks, adds, inserts,
 * removals and views go to the layout's dataSource. Search-text and keyboard-hiding requests go to
 * the layout's static helpers, and the content height is read from its contentView.
 */
package com.uc.browser.homepage;

import android.view.View;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.homepage.CardInfo;

final class HomePageActionListener implements FoldingBarHost {
    final HomePageLayout layout;

    HomePageActionListener(HomePageLayout l)
    {
        this.layout = l;
    }

    @Override
    public final void refreshData() {
        this.layout.dataSource.clear();
    }

    @Override
    public final void onSearchText(String text) {
        HomePageLayout.showSearchText(this.layout, text);
    }

    @Override
    public final void hideInputMethod() {
        HomePageLayout.hideInputMethod(this.layout);
    }

    @Override
    public final void onItemClick(String url) {
        // Logs a home page click in the stats model before the URL is passed to the data source.
        StatsModel.addHomePageClick(-3, 1);
        layout.dataSource.loadUrl(url);
    }

    @Override
    public final void onViewAction(View view) {
        layout.dataSource.addView(view);
    }

    @Override
    public final int getContentHeight() {
        // Reads 0 until the list view has been laid out.
        return layout.contentView.getHeight();
    }

    @Override
    public final void onItemAdd(CardInfo cardInfo) {
        layout.dataSource.addItem(cardInfo);
    }

    @Override
    public final void onItemInsert(CardInfo cardInfo, int i) {
        layout.dataSource.insertItem(cardInfo, i);
    }

    @Override
    public final void onItemRemove(CardInfo cardInfo) {
        layout.dataSource.removeItem(cardInfo);
    }
}
