/*
 * Intercepts dialog key events and hides the download overlay through the static
 * DownloadConfig.hideOverlay when back, menu, home or search is released.
 */
package com.uc.browser.download;

import android.view.KeyEvent;

import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.KeyInterceptor;

final class BackKeyDismissListener implements KeyInterceptor {
    final DownloadTaskManager2 page;

    BackKeyDismissListener(DownloadTaskManager2 page2) {
        this.page = page2;
    }

    @Override
    public final void onKey(DialogBuilder2 dialogBuilder2, KeyEvent keyEvent) {
        // Act on release only, never on the press.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            // Any other key code, such as a volume key, passes through with no effect on the
            // overlay.
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK || keyEvent.getKeyCode() == KeyEvent.KEYCODE_MENU || keyEvent.getKeyCode() == KeyEvent.KEYCODE_HOME || keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                DownloadConfig config = this.page.downloadConfig;
                DownloadConfig.hideOverlay();
            }
        }
    }
}
