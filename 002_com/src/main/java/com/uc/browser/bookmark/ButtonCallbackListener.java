/*
 * Acts only on the positive button. It calls the wrapped task's isEnabled when a task was given,
 * dismisses the dialog and returns true. Any other button returns false and nothing else happens.
 */
package com.uc.browser.bookmark;

import com.uc.util.ui.BundledTask;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class ButtonCallbackListener implements ClickInterceptor {
    final BundledTask callback;
    final BookmarkWindow owner;

    ButtonCallbackListener(BookmarkWindow bookmarkWindow, BundledTask bundledTask) {
        this.owner = bookmarkWindow;
        this.callback = bundledTask;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialogBuilder2, int i) {
        if (i == DialogBuilder2.positiveButtonId) {
            if (this.callback != null) {
                this.callback.isEnabled();
            }
            // The builder is dismissed directly, so this path needs a non-null builder.
            dialogBuilder2.dismiss();
            return true;
        }
        return false;
    }
}
