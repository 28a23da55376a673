/*
 * Forwards a click on the empty view's recommendation line to the owner's callback, opening the
 * owner's key.
 */
package com.uc.browser.bookmark;

import android.view.View;

final class BookmarkEmptyViewClickListener implements View.OnClickListener {
	final BookmarkEmptyView owner;
	
	BookmarkEmptyViewClickListener(BookmarkEmptyView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// Does nothing when the empty view was built without a callback.
		if(owner.callback != null){
			owner.callback.openBookmark(owner.key);
		}
	}
}
