/*
 * Runs a search when the editor sends action id 3 or 0. An empty trimmed query only hides the
 * keyboard and clears focus; otherwise the listener searches the query with the selected engine.
 */
package com.uc.widget.titlebar;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final SearchInputView owner;

	SearchEditorActionListener(SearchInputView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
		if (actionId == 3 || actionId == 0) {
			String query = this.owner.getQuery();
			if (query.equals("")) {
				this.owner.hideKeyboard(true);
			} else if (this.owner.listener != null) {
				this.owner.listener.onSearchEngineSelected(query, this.owner.getSelectedEngine());
			}
		}
		// Every editor action, matched or not, is reported as handled.
		return true;
	}
}
