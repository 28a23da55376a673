/*
 * Callback that receives a single bookshelf entry.
 */
package com.MelvaLor.novel.bookshelf;

import com.MelvaLor.novel.book.BookshelfEntry;

public interface ItemCallback
{
    public abstract void onItem(BookshelfEntry entry);
}
