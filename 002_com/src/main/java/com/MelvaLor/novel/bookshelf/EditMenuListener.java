/*
 * Dialog click handler that, on the positive button only, puts the bookshelf window into edit mode
 * and records a usage stat; other buttons are ignored.
 */
package com.MelvaLor.novel.bookshelf;

import com.MelvaLor.model.StatsModel;
import com.uc.widget.dialog.DialogBuilder2;

final class EditMenuListener implements com.uc.widget.dialog.ClickInterceptor
{

    final BookshelfWindow shelf;

    EditMenuListener(BookshelfWindow window)
    {
        shelf = window;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 builder, int id)
    {
        if (com.uc.widget.dialog.DialogBuilder2.positiveButtonId == id)
        {
            BookshelfWindow.setEditMode(shelf);
            shelf.enterEditMode();
            StatsModel.addCustomStats("ksb_q_1");
        }
        // Returns false whatever button was pressed.
        return false;
    }
}
