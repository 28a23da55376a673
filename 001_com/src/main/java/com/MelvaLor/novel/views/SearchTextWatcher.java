/*
 * Reacts to edits in the search box only while the search view's textWatchEnabled flag is set.
 * Emptying the box hides the clear button and the suggestion list and resets the action button
 * label. Any other text becomes the keyword, shows both views, relabels the button and asks the
 * search view to change state.
 */
package com.MelvaLor.novel.views;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.uc.framework.resources.Theme;

final class SearchTextWatcher implements TextWatcher {
    final NovelSearchView searchView;
    final Theme theme;

    SearchTextWatcher(NovelSearchView searchView, Theme theme) {
        this.searchView = searchView;
        this.theme = theme;
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // When the flag is false, text changes leave the search view completely untouched.
        if (this.searchView.textWatchEnabled) {
            if (TextUtils.isEmpty(charSequence)) {
                this.searchView.clearButton.setVisibility(View.INVISIBLE);
                this.searchView.suggestionList.setVisibility(View.INVISIBLE);
                this.searchView.actionButton.setText(Theme.getString(172));
                return;
            }
            this.searchView.keyword = charSequence.toString();
            this.searchView.clearButton.setVisibility(View.VISIBLE);
            this.searchView.suggestionList.setVisibility(View.VISIBLE);
            this.searchView.actionButton.setText(Theme.getString(180));
            this.searchView.changeState(2, 2, this.searchView);
        }
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final void afterTextChanged(Editable editable) {
    }
}
