package com.MelvaLor.novel.bookshelf;

import com.MelvaLor.novel.data.book.BookshelfEntry;

/**
 * Callback that receives a single bookshelf entry.
 */
public interface ItemCallback
{
    public abstract void onItem(BookshelfEntry entry);
}
