/*
 * Touch handler for the hot-words grid. Any touch takes focus from the search input and hides the
 * keyboard.
 */
package com.MelvaLor.novel.catalog3;

import android.view.MotionEvent;
import android.view.View;

import com.uc.framework.SoftInputHelper;

final class HotwordsGridTouchListener implements View.OnTouchListener {
    final NovelSearchView searchView;

    HotwordsGridTouchListener(NovelSearchView novelSearchView) {
        this.searchView = novelSearchView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.searchView.searchInput.clearFocus();
        SoftInputHelper.hideSoftInput(this.searchView.getContext(), this.searchView.searchInput);
        // The touch is not consumed, so the grid still scrolls and dispatches clicks.
        return false;
    }
}
