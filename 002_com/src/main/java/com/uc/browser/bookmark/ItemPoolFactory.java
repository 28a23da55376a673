/*
 * PullQueue for BookmarkListView2 that produces new BookmarkItem objects and accepts only
 * BookmarkItem instances.
 */
package com.uc.browser.bookmark;

final class ItemPoolFactory extends PullQueue {
	final BookmarkListView2 owner;

	ItemPoolFactory(BookmarkListView2 booklistview2) {

		owner = booklistview2;
	}

	@Override
	public final Object produce() {

		return new BookmarkItem();
	}

	@Override
	public final boolean accept(Object obj) {

		return obj instanceof BookmarkItem;
	}
}
