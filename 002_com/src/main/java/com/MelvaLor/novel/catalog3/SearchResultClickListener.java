/*
 * Handles a tap on a search suggestion by making the tapped book name the panel's keyword, then
 * hiding the keyboard, notifying the panel, recording the search and logging a stats event.
 */
package com.MelvaLor.novel.catalog3;

import android.text.TextUtils;
import android.view.View;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.cache2.NovelManager;
import com.MelvaLor.novel.model.book.BookRow;
import com.uc.framework.SoftInputHelper;

final class SearchResultClickListener implements View.OnClickListener {
    final BookRow curAssociateWord;
    final SearchResultAdapter adapter;

    SearchResultClickListener(SearchResultAdapter searchResultAdapter, BookRow associateWord) {
        this.adapter = searchResultAdapter;
        this.curAssociateWord = associateWord;
    }

    @Override
    public final void onClick(View v) {
        // Taps are ignored once the panel's list is null or empty.
        if (!(this.adapter.panel.associateWords == null || this.adapter.panel.associateWords.isEmpty())) {
            // The keyword is overwritten even when the name is empty, but the steps below run only
            // for a non-empty name.
            this.adapter.panel.keyword = this.curAssociateWord.bookName;
            if (!TextUtils.isEmpty(this.adapter.panel.keyword)) {
                SoftInputHelper.hideSoftInput(this.adapter.panel.getContext(), this.adapter.panel.searchInput);
                this.adapter.panel.sendEvent(2, 0, this.adapter.panel);
                NovelManager.getInstance();
                NovelManager.recordSearch(this.adapter.panel.keyword);
                StatsModel.addCustomStats("ksb_j_3");
            }
        }
    }
}
