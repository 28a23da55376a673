/*
 * Long-press handler for a book cell: when the item's BatchCallback is set it calls onBatchEnd,
 * and it always returns true so the long press counts as consumed.
 */
package com.MelvaLor.novel.bookshelf;

import android.view.View;

final class BookLongClickListener implements View.OnLongClickListener {
    final BookItemView item;

    BookLongClickListener(BookItemView bookItemView) {
        item = bookItemView;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (item.listener != null) {

            BatchCallback batchCallback = item.listener;
            Object obj = view.getTag();
            batchCallback.onBatchEnd();
        }
        return true;
    }
}
