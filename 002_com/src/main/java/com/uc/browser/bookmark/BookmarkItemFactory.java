/*
 * Supplies the item pool: produce creates a blank BookmarkIconItem when one is needed, and accept
 * admits only BookmarkIconItem objects.
 */
package com.uc.browser.bookmark;

final class BookmarkItemFactory extends PullQueue {

	final BookmarkListView3 owner;
	
	BookmarkItemFactory(BookmarkListView3 owner) {
		this.owner = owner;
	}
	
	@Override
	public Object produce() {
		return new BookmarkIconItem();
	}
	
	@Override
	public boolean accept(Object o) {
		return (o instanceof BookmarkIconItem);
	}

}
