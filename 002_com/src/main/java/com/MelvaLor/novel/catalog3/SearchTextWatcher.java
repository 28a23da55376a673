/*
 * Keeps the search bar in step with the input and notifies the host of edits. Each change, unless
 * NovelSearchView.textWatcherEnabled is false, does one of two things. Empty text resets the bar.
 * Otherwise the raw text is stored as keyword, the clear button and association list are shown,
 * the button label is switched and event 2/2 is sent.
 */
package com.MelvaLor.novel.catalog3;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.uc.framework.resources.ResourceStrings;

final class SearchTextWatcher implements TextWatcher {
    final ResourceStrings theme;
    final NovelSearchView searchView;

    SearchTextWatcher(NovelSearchView novelSearchView, ResourceStrings resourceStrings) {
        this.searchView = novelSearchView;
        this.theme = resourceStrings;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence inputText, int start, int before, int count) {
        if (this.searchView.textWatcherEnabled) {
            // Empty text hides the clear button and association list and restores label 172.
            // INVISIBLE keeps their layout space. The keyword keeps its last value.
            if (TextUtils.isEmpty(inputText)) {
                this.searchView.clearButton.setVisibility(View.INVISIBLE);
                this.searchView.associateList.setVisibility(View.INVISIBLE);
                this.searchView.searchButton.setText(ResourceStrings.getString(172));
                return;
            }
            // Stored untrimmed, unlike the button and action paths. For example, typing " ab" sets
            // keyword to " ab".
            this.searchView.keyword = inputText.toString();
            this.searchView.clearButton.setVisibility(View.VISIBLE);
            this.searchView.associateList.setVisibility(View.VISIBLE);
            TextView textView = this.searchView.searchButton;
            ResourceStrings theme = this.theme;
            textView.setText(ResourceStrings.getString(180));
            // Sent on every non-empty change, so each typed character produces one event.
            this.searchView.sendEvent(2, 2, this.searchView);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
