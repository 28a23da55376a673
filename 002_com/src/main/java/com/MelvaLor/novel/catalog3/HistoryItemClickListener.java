/*
 * Click handler for one history cell. It hides the keyboard, copies that cell's word into the
 * search view's keyword, sends event 2/0 to the host and records a stat.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.SoftInputHelper;

final class HistoryItemClickListener implements View.OnClickListener {
    final int position;
    final HistoryWordsAdapter adapter;

    HistoryItemClickListener(HistoryWordsAdapter historyWordsAdapter, int i) {
        this.adapter = historyWordsAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        SoftInputHelper.hideSoftInput(this.adapter.owner.getContext(), this.adapter.owner.searchInput);
        // The position was captured when the cell was made. If updateWords has since swapped in a
        // shorter array, the click is ignored.
        if (this.adapter.words.length > this.position) {
            this.adapter.owner.keyword = this.adapter.words[this.position];
            this.adapter.owner.sendEvent(2, 0, this.adapter.owner);
            StatsModel.addCustomStats("ksb_j_1");
        }
    }
}
