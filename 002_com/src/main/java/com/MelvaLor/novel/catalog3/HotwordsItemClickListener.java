/*
 * Click handler for one hot-word cell. It hides the keyboard, makes the word the search view's
 * keyword, sends event 2/0, records the word through NovelManager.recordSearch as typed searches
 * do, and logs a stat. The keyword is written before the event, so getKeyword already returns the
 * new word when the host handles it.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.cache2.NovelManager;
import com.uc.framework.SoftInputHelper;

final class HotwordsItemClickListener implements View.OnClickListener {
    final int position;
    final HotwordsAdapter adapter;

    HotwordsItemClickListener(HotwordsAdapter hotwordsAdapter, int i) {
        this.adapter = hotwordsAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        SoftInputHelper.hideSoftInput(this.adapter.owner.getContext(), this.adapter.owner.searchInput);
        // Skips the click when the adapter's array has shrunk below the position held since the
        // cell was built.
        if (this.adapter.words.length > this.position) {
            this.adapter.owner.keyword = this.adapter.words[this.position];
            this.adapter.owner.sendEvent(2, 0, this.adapter.owner);
            NovelManager.getInstance();
            NovelManager.recordSearch(this.adapter.owner.keyword);
            StatsModel.addCustomStats("ksb_j_2");
        }
    }
}
