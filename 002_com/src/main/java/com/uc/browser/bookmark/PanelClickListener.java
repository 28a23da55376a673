/*
 * Maps a click on one of AddFavouritePanel's five views to a FavouriteAction code for the panel's
 * listener, then hides the panel.
 */
package com.uc.browser.bookmark;

import android.view.View;

final class PanelClickListener
implements View.OnClickListener {
	final AddFavouritePanel panel;

	PanelClickListener(AddFavouritePanel addFavouritePanel) {
		this.panel = addFavouritePanel;
	}

	@Override
	public final void onClick(View view) {
		if (view != null && this.panel.listener != null) {
			if (view == this.panel.bookmarkButton) {
				PanelActionListener panelActionListener = this.panel.listener;
				// The bookmark button toggles: REMOVE_BOOKMARK when the panel is marked
				// bookmarked, ADD_BOOKMARK otherwise.
				int action = this.panel.bookmarked ? FavouriteAction.REMOVE_BOOKMARK : FavouriteAction.ADD_BOOKMARK;
				panelActionListener.onAction(action);
			} else if (view == this.panel.manualButton) {
				this.panel.listener.onAction(FavouriteAction.ADD_BOOKMARK_MANUALLY);
			} else if (view == this.panel.navigationButton) {
				this.panel.listener.onAction(FavouriteAction.ADD_TO_NAVIGATION);
			} else if (view == this.panel.desktopButton) {
				this.panel.listener.onAction(FavouriteAction.ADD_TO_DESKTOP);
			} else if (view == this.panel.enterBookmarkButton) {
				this.panel.listener.onAction(FavouriteAction.ENTER_BOOKMARK);
			}
			// Once a listener is set, any non-null view click hides the panel, even one matching
			// none of the branches above.
			this.panel.hide(true);
		}
	}
}
