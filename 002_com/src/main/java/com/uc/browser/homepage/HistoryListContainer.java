package com.uc.browser.homepage;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Holds the recent-history card's list and the spacer below it; contentHeight is the height of
 * the list's rows alone.
 */
final class HistoryListContainer extends LinearLayout {
    int contentHeight;

    HistoryListContainer(Context context) {
        super(context);
    }
}
