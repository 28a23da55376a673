package com.MelvaLor.novel.bookshelf;

import android.view.View;

/**
 * The add tile has no edit mode of its own: a long press on it is consumed and does nothing.
 */
final class SelectionLongClickListener implements View.OnLongClickListener {
    final BookItemView item;

    SelectionLongClickListener(BookItemView bookItemView) {
        item = bookItemView;
    }

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
