/*
 * Touch handler for the main container. A touch anywhere on it takes focus from the search input
 * and hides the keyboard. It does nothing when the input has not been created yet.
 */
package com.MelvaLor.novel.catalog3;

import android.view.MotionEvent;
import android.view.View;

import com.uc.framework.SoftInputHelper;

final class RootTouchListener implements View.OnTouchListener {
    final NovelSearchView searchView;

    RootTouchListener(NovelSearchView novelSearchView) {
        this.searchView = novelSearchView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (this.searchView.searchInput != null) {
            this.searchView.searchInput.clearFocus();
            SoftInputHelper.hideSoftInput(this.searchView.getContext(), this.searchView.searchInput);
            return false;
        }
        // The touch is never consumed, so normal dispatch continues.
        return false;
    }
}
