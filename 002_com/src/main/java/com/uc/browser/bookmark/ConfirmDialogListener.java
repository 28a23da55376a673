/*
 * Deletes the bookmark through the owning window when the positive button is pressed. Every button
 * returns false.
 */
package com.uc.browser.bookmark;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class ConfirmDialogListener implements ClickInterceptor {
    final BookmarkWindow owner;

    ConfirmDialogListener(BookmarkWindow bookmarkWindow) {
        this.owner = bookmarkWindow;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialogBuilder2, int i) {
        if (DialogBuilder2.positiveButtonId == i) {
            this.owner.deleteBookmark();
        }
        return false;
    }
}
