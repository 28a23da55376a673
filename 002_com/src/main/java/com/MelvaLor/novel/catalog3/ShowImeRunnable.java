/*
 * Posted by NovelSearchView.updateWords; it focuses the search input and asks the input method
 * manager to show the keyboard for it.
 */
package com.MelvaLor.novel.catalog3;

import android.view.inputmethod.InputMethodManager;

final class ShowImeRunnable implements Runnable {
    final NovelSearchView searchView;

    ShowImeRunnable(NovelSearchView novelSearchView) {
        this.searchView = novelSearchView;
    }

    @Override
    public final void run() {
        // showSoftInput expects the focused view, so focus is requested first.
        this.searchView.searchInput.requestFocus();
        ((InputMethodManager) this.searchView.searchInput.getContext().getSystemService("input_method")).showSoftInput(this.searchView.searchInput, 0);
    }
}
