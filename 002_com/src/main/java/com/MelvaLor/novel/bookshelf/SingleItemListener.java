/*
 * Adapts the single-entry ItemCallback to the window's list-based removeBooks by wrapping the
 * entry in a one-element list.
 */
package com.MelvaLor.novel.bookshelf;

import com.MelvaLor.novel.book.BookshelfEntry;

import java.util.ArrayList;
import java.util.List;

final class SingleItemListener implements ItemCallback
{
    final BookshelfWindow shelf;

    SingleItemListener(BookshelfWindow window)
    {
        shelf = window;
    }

    @Override
    public final void onItem(BookshelfEntry entry)
    {
        List tmp = new ArrayList();
        tmp.add(entry);
        shelf.removeBooks(tmp);
    }
}
