package com.uc.widget.titlebar;

import android.view.View;

/** Shows the suggestion list again once the search view has slid in. */
final class DelayedShowRunnable implements Runnable {
    final SearchInputView owner;

    DelayedShowRunnable(SearchInputView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.suggestionList.setVisibility(View.VISIBLE);
    }
}
