package com.MelvaLor.novel.bookshelf;

import android.view.View;

import com.MelvaLor.novel.book.BookshelfEntry;

/**
 * A tap on a book tile hands the tile's book (its tag) to listener.onItemSelect.
 */
final class BookClickListener implements View.OnClickListener {
    final BookItemView item;

    BookClickListener(BookItemView bookItemView) {
        item = bookItemView;
    }

    @Override
    public final void onClick(View view) {
        if (item.listener != null) {
            item.listener.onItemSelect((BookshelfEntry) view.getTag());
        }
    }
}
