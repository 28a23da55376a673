/*
 * Starts a search when the search box reports editor action code 3 or 0. The trimmed input becomes
 * the keyword, and only if it is non-empty is it saved to history, after which the search view
 * changes state and the keyboard is hidden.
 */
package com.MelvaLor.novel.views;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.MelvaLor.novel.data.BookStore;
import com.uc.framework.SoftInputHelper;

final class SearchEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final NovelSearchView searchView;

    SearchEditorActionListener(NovelSearchView searchView) {
        this.searchView = searchView;
    }

    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if ((i == 3 || i == 0) && this.searchView.searchInput != null) {
            this.searchView.keyword = this.searchView.searchInput.getText().toString().trim();
            if (!TextUtils.isEmpty(this.searchView.keyword)) {
                BookStore.initialize();
                BookStore.addSearchHistory(this.searchView.keyword);
                this.searchView.changeState(2, 0, this.searchView);
                SoftInputHelper.hideSoftInput(this.searchView.mContext, this.searchView.searchInput);
            }
        }
        // Returns true for every action code, so the action is consumed even when no search was
        // started.
        return true;
    }
}
