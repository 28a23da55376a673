/*
 * Touch handler for the association list. Any touch on the list takes focus from the search input
 * and hides the soft keyboard.
 */
package com.MelvaLor.novel.catalog3;

import android.view.MotionEvent;
import android.view.View;

import com.uc.framework.SoftInputHelper;

final class AssociateListTouchListener implements View.OnTouchListener {
    final NovelSearchView searchView;

    AssociateListTouchListener(NovelSearchView novelSearchView) {
        this.searchView = novelSearchView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.searchView.searchInput.clearFocus();
        SoftInputHelper.hideSoftInput(this.searchView.getContext(), this.searchView.searchInput);
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles taps.
        return false;
    }
}
