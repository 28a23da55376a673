/*
 * Receives a click on a single BookmarkIconItem.
 */
package com.uc.browser.bookmark;

public abstract interface BookmarkIconItemListener {

	public abstract void onItemClick(BookmarkIconItem bookmarkiconitem);
}
