/*
 * Handles the keyboard action key of the search input. For the action id set in createContentView,
 * or 0, it trims the text into keyword. If that is non-empty, it records the word with
 * NovelManager, sends event 2/0 and hides the keyboard.
 */
package com.MelvaLor.novel.catalog3;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.MelvaLor.novel.cache2.NovelManager;
import com.uc.framework.SoftInputHelper;

final class SearchActionListener implements TextView.OnEditorActionListener {
    final NovelSearchView searchView;

    SearchActionListener(NovelSearchView novelSearchView) {
        this.searchView = novelSearchView;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == 3 || actionId == 0) && this.searchView.searchInput != null) {
            this.searchView.keyword = this.searchView.searchInput.getText().toString().trim();
            // Blank input stops here, but keyword has already been overwritten with the empty
            // trimmed text.
            if (!TextUtils.isEmpty(this.searchView.keyword)) {
                NovelManager.getInstance();
                NovelManager.recordSearch(this.searchView.keyword);
                this.searchView.sendEvent(2, 0, this.searchView);
                SoftInputHelper.hideSoftInput(this.searchView.getContext(), this.searchView.searchInput);
            }
        }
        // Always false, so the action is not consumed.
        return false;
    }
}
