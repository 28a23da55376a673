/*
 * Forwards batch events from the bookshelf to the BookshelfWindow it was built with, mostly
 * through static helpers that take that window as their first argument.
 */
package com.MelvaLor.novel.bookshelf;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.book.BookshelfEntry;

final class BatchActionListener implements BatchCallback
{
    final BookshelfWindow shelf;

    BatchActionListener(BookshelfWindow window)
    {
        shelf = window;
    }

    @Override
    public final void onItemSelect(BookshelfEntry entry)
    {
        BookshelfWindow.requestBookMenu(shelf, entry);
    }

    @Override
    public final void onBatchStart()
    {
        BookshelfWindow.openSearch(shelf);
        StatsModel.addCustomStats("ksb_b_2");
    }

    @Override
    public final void onBatchEnd()
    {
        // Edit mode is entered as in EditMenuListener: the static setter first, then enterEditMode
        // on the window.
        BookshelfWindow.setEditMode(shelf);
        shelf.enterEditMode();
    }

    @Override
    public final void onItemRemove(BookshelfEntry entry)
    {
        BookshelfWindow.confirmDeleteBook(shelf, entry);
    }
}
