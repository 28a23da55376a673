/*
 * Handles a tap on a search-history row: it hides the keyboard, and if the stored position still
 * indexes the adapter's current words, it makes that word the keyword, switches the search view's
 * state and logs a stats event. Unlike the hot-word and suggestion taps, it does not write to
 * history again.
 */
package com.MelvaLor.novel.views;

import android.view.View;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.SoftInputHelper;

final class SearchHistoryClickListener implements View.OnClickListener {
    final int position;
    final SearchHistoryAdapter adapter;

    SearchHistoryClickListener(SearchHistoryAdapter searchHistoryAdapter, int i) {
        this.adapter = searchHistoryAdapter;
        this.position = i;
    }

    public final void onClick(View view) {
        SoftInputHelper.hideSoftInput(this.adapter.searchView.mContext, this.adapter.searchView.searchInput);
        if (this.adapter.words.length > this.position) {
            this.adapter.searchView.keyword = this.adapter.words[this.position];
            this.adapter.searchView.changeState(2, 0, this.adapter.searchView);
            StatsModel.addCustomStats("ksb_j_1");
        }
    }
}
