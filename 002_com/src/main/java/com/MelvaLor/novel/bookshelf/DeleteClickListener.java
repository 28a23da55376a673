package com.MelvaLor.novel.bookshelf;

import android.view.View;

import com.MelvaLor.novel.book.BookshelfEntry;

/**
 * A tap on a tile's delete badge hands the badge's book (its tag) to listener.onItemRemove.
 */
final class DeleteClickListener implements View.OnClickListener {
    final BookItemView item;

    DeleteClickListener(BookItemView bookItemView) {
        item = bookItemView;
    }

    @Override
    public final void onClick(View view) {
        if (item.listener != null) {
            item.listener.onItemRemove((BookshelfEntry) view.getTag());
        }
    }
}
