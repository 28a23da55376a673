package com.uc.widget.titlebar;

import android.widget.AbsListView;

/** Scrolling the suggestion list by touch puts the keyboard away in portrait. */
final class ListScrollListener implements AbsListView.OnScrollListener {
    final SearchInputView owner;

    ListScrollListener(SearchInputView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            owner.hideKeyboardInPortrait();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
