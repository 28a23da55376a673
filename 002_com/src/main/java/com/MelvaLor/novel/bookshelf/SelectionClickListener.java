package com.MelvaLor.novel.bookshelf;

import android.view.View;

/**
 * A tap on the add tile calls listener.onBatchStart, which opens the search.
 */
final class SelectionClickListener implements View.OnClickListener {
    final BookItemView item;

    SelectionClickListener(BookItemView bookItemView) {
        item = bookItemView;
    }

    @Override
    public final void onClick(View view) {
        if (item.listener != null) {
            item.listener.onBatchStart();
        }
    }
}
