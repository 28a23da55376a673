package com.uc.browser.homepage;

import android.view.View;

/**
 * Takes the clicks and long clicks on the entries of the recent-history card.
 */
interface MostRecentCallback {
    void onItemClick(String url);

    /**
     * The long-pressed entry, as the anchor of its context menu.
     */
    void onViewAction(View view);
}
