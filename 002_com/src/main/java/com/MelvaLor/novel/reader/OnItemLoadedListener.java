package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.shelf.model.BookDetail;

/**
 * Called on the main thread. book is null after a network error.
 */
public interface OnItemLoadedListener {
    void onItemLoaded(BookDetail book);
}
