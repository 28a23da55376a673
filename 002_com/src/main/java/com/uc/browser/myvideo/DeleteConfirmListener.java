/*
 * Deletes the owning window's selected videos and then reloads its list when the confirm dialog's
 * positive button is clicked; other buttons do nothing.
 */
package com.uc.browser.myvideo;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * 删除确认监听器.
 */
final class DeleteConfirmListener implements ClickInterceptor {
    final LocalVideoWindow owner;

    DeleteConfirmListener(LocalVideoWindow videoWindow) {
        owner = videoWindow;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonType) {
        if (DialogBuilder2.positiveButtonId == buttonType) {
            owner.deleteSelectedVideos();
            owner.reloadVideos();
        }
        return false;
    }
}
