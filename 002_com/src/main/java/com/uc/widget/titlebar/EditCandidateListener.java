package com.uc.widget.titlebar;

import android.view.View;

/** A click on the engine icon opens or closes the engine popup. */
final class EditCandidateListener implements View.OnClickListener {
    final SearchInputView owner;

    EditCandidateListener(SearchInputView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.toggleCandidates(true);
    }
}
