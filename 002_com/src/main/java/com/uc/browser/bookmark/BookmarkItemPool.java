/*
 * Object pool behind BookmarkView's list: produce makes a BookmarkItemView bound to the owning
 * view, and accept admits any BookmarkItem.
 */
package com.uc.browser.bookmark;

final class BookmarkItemPool extends PullQueue {
    final BookmarkView owner;

    BookmarkItemPool(BookmarkView view) {
        super();
        owner = view;
    }

    @Override
    public final Object produce() {
        return new BookmarkItemView(owner);
    }

    @Override
    public final boolean accept(Object obj) {
        return (obj instanceof BookmarkItem);
    }
}
