/*
 * Searches for the tapped suggestion's keyword. It returns early if the search view's suggestions
 * list is null or empty. Otherwise it sets the keyword, and only for a non-empty keyword does it
 * hide the keyboard, change state, save the keyword to history and log a stats event.
 */
package com.MelvaLor.novel.views;

import android.text.TextUtils;
import android.view.View;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.data.BookStore;
import com.MelvaLor.novel.data.entity.SearchSuggestion;
import com.uc.framework.SoftInputHelper;

final class SuggestionClickListener implements View.OnClickListener {
    final SearchSuggestion suggestion;
    final SuggestionAdapter adapter;

    SuggestionClickListener(SuggestionAdapter suggestionAdapter, SearchSuggestion suggestion) {
        this.adapter = suggestionAdapter;
        this.suggestion = suggestion;
    }

    public final void onClick(View view) {
        if (this.adapter.searchView.suggestions == null || this.adapter.searchView.suggestions.isEmpty()) {
            return;
        }
        // The keyword is assigned before the emptiness check, so an empty suggestion overwrites
        // the search view's keyword without starting a search.
        this.adapter.searchView.keyword = this.suggestion.keyword;
        if (!TextUtils.isEmpty(this.adapter.searchView.keyword)) {
            SoftInputHelper.hideSoftInput(this.adapter.searchView.mContext, this.adapter.searchView.searchInput);
            this.adapter.searchView.changeState(2, 0, this.adapter.searchView);
            BookStore.initialize();
            BookStore.addSearchHistory(this.adapter.searchView.keyword);
            StatsModel.addCustomStats("ksb_j_3");
        }
    }
}
