/*
 * On the positive button it first deletes the current bookmark, then sends a bookmark message with
 * the window's id, title and URL, and records a menu stat. Every button returns false.
 */
package com.uc.browser.bookmark;

import com.MelvaLor.model.StatsModel;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class SaveDialogListener implements ClickInterceptor {
    final BookmarkWindow owner;

    SaveDialogListener(BookmarkWindow bookmarkWindow) {
        this.owner = bookmarkWindow;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialogBuilder2, int i) {
        if (DialogBuilder2.positiveButtonId == i) {
            this.owner.deleteBookmark();
            BookmarkWindow.sendBookmarkMessage(this.owner.bookmarkId, this.owner.title, this.owner.url);
            StatsModel.addMenuStats("a55");
        }
        return false;
    }
}
