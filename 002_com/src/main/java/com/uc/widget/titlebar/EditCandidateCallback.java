package com.uc.widget.titlebar;

import android.view.View;

/** A click on the delete icon clears the query and shows the history again. */
final class EditCandidateCallback implements View.OnClickListener {
    final SearchInputView owner;

    EditCandidateCallback(SearchInputView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.setQuery("");
        if (owner.listener != null) {
            owner.listener.onInputChanged("");
        }
    }
}
