/*
 * Runnable that hides the window's disclaimer text and enables deletion when an edit item is
 * present.
 */
package com.MelvaLor.novel.bookshelf;

import android.view.View;

final class HidePopupTask implements Runnable
{
    final BookshelfWindow shelf;

    HidePopupTask(BookshelfWindow window)
    {
        shelf = window;
    }

    @Override
    public final void run()
    {
        // Either field may be null, so each step is guarded on its own.
        if (shelf.disclaimerText != null)
        {
            shelf.disclaimerText.setVisibility(View.GONE);
        }
        if (shelf.editItem != null)
        {
            BookshelfWindow.enableDelete(shelf);
        }
    }
}
