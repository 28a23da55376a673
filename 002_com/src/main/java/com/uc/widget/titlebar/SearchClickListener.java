/*
 * Handles the cancel button. An empty trimmed query asks the listener to cancel the search; any
 * other query is searched with the selected engine.
 */
package com.uc.widget.titlebar;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	final SearchInputView owner;

	SearchClickListener(SearchInputView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		String query = this.owner.getQuery();
		if (query.equals("")) {
			if (this.owner.listener != null) {
				this.owner.listener.onCancelSearch();
			}
		} else if (this.owner.listener != null) {
			this.owner.listener.onSearchEngineSelected(query, this.owner.getSelectedEngine());
		}
	}
}
