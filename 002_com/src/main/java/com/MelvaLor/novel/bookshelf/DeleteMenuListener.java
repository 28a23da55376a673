/*
 * Handles a dialog button click for one shelf entry; only the positive button starts the removal
 * animation on the window and records a usage stat.
 */
package com.MelvaLor.novel.bookshelf;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.book.BookshelfEntry;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class DeleteMenuListener implements ClickInterceptor
{
    final BookshelfWindow shelf;

    final BookshelfEntry item;

    DeleteMenuListener(BookshelfWindow window, BookshelfEntry entry)
    {
        shelf = window;
        item = entry;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 builder, int id)
    {
        if (DialogBuilder2.positiveButtonId == id)
        {
            BookshelfWindow.startRemoveAnimation(shelf, item);
            StatsModel.addCustomStats("ksb_q_2");
        }
        // False is returned for every button, the positive one included.
        return false;
    }
}
