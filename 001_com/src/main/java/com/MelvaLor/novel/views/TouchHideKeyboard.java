/*
 * Dismisses the keyboard on any touch by clearing the search box's focus and hiding soft input. It
 * returns false so the touched view still handles the event itself.
 */
package com.MelvaLor.novel.views;

import android.view.MotionEvent;
import android.view.View;

import com.uc.framework.SoftInputHelper;

final class TouchHideKeyboard implements View.OnTouchListener {
    final NovelSearchView searchView;

    TouchHideKeyboard(NovelSearchView searchView) {
        this.searchView = searchView;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.searchView.searchInput.clearFocus();
        SoftInputHelper.hideSoftInput(this.searchView.mContext, this.searchView.searchInput);
        return false;
    }
}
