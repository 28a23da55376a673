package com.uc.browser.download;

import android.view.KeyEvent;

import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.KeyInterceptor;

/**
 * Hides the download overlay when a navigation key is released.
 */
final class BackKeyDismissListener implements KeyInterceptor {
    final DownloadTaskManager2 page;

    BackKeyDismissListener(DownloadTaskManager2 page2) {
        this.page = page2;
    }

    @Override
    public final void onKey(DialogBuilder2 dialogBuilder2, KeyEvent keyEvent) {
        // 1 is KeyEvent.ACTION_UP: act on release only, never on the press.
        if (keyEvent.getAction() == 1) {
            // Key codes 4, 82, 3 and 84 are Back, Menu, Home and Search.
            if (keyEvent.getKeyCode() == 4 || keyEvent.getKeyCode() == 82 || keyEvent.getKeyCode() == 3 || keyEvent.getKeyCode() == 84) {
                DownloadConfig config = this.page.downloadConfig;
                DownloadConfig.hideOverlay();
            }
        }
    }
}
