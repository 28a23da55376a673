/*
 * Records the engine picked in the candidate popup as the chosen index for the owner's current
 * category, then asks the listener to refresh the engine icon.
 */
package com.uc.widget.titlebar;

import com.uc.widget.popup.candidate.OnCandidateSelectedListener;

final class CandidateSelectListener implements OnCandidateSelectedListener {
	final SearchInputView owner;

	CandidateSelectListener(SearchInputView owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemSelected(int index) {
		this.owner.selectedIndices[this.owner.selectedCategory] = index;
		if (this.owner.listener != null) {
			this.owner.listener.updateEngineIcon();
		}
	}
}
