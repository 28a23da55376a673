package com.uc.widget.titlebar;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the suggestion list puts the keyboard away in portrait and closes the engine popup. */
final class ListTouchListener implements View.OnTouchListener {
    final SearchInputView owner;

    ListTouchListener(SearchInputView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.hideCandidates();
            owner.hideKeyboardInPortrait();
        }
        return false;
    }
}
