/*
 * Handles a tap on one ranked hot-word row: it hides the soft keyboard, and if the row's position
 * still falls inside the adapter's word array, it makes that word the search keyword. It then
 * switches the search view's state, saves the word to search history and logs a stats event.
 */
package com.MelvaLor.novel.views;

import android.view.View;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.data.BookStore;
import com.uc.framework.SoftInputHelper;

final class HotWordClickListener implements View.OnClickListener {
    final int position;
    final HotWordRankAdapter adapter;

    HotWordClickListener(HotWordRankAdapter hotWordRankAdapter, int i) {
        this.adapter = hotWordRankAdapter;
        this.position = i;
    }

    public final void onClick(View view) {
        SoftInputHelper.hideSoftInput(this.adapter.searchView.mContext, this.adapter.searchView.searchInput);
        // The position was fixed when the row was built, but words can be reassigned later, so the
        // index is checked against the current array before it is read.
        if (this.adapter.words.length > this.position) {
            this.adapter.searchView.keyword = this.adapter.words[this.position];
            this.adapter.searchView.changeState(2, 0, this.adapter.searchView);
            BookStore.initialize();
            BookStore.addSearchHistory(this.adapter.searchView.keyword);
            StatsModel.addCustomStats("ksb_j_2");
        }
    }
}
