/*
 * Callback contract for the bookshelf batch flow: selecting or removing one entry, and starting or
 * ending a batch.
 */
package com.MelvaLor.novel.bookshelf;

import com.MelvaLor.novel.book.BookshelfEntry;

public abstract interface BatchCallback
{
    public abstract void onItemSelect(BookshelfEntry entry);

    public abstract void onBatchStart();

    public abstract void onBatchEnd();

    public abstract void onItemRemove(BookshelfEntry entry);
}
