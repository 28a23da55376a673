package com.MelvaLor.novel.bookshelf;

/**
 * Told by BookshelfScrollView when the shelf stops scrolling; BookshelfWindow implements it.
 */
public interface BookshelfDataSource {
    void onBookshelfIdle();
}
