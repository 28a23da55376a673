/*
 * Hides the download overlay through DownloadConfig.hideOverlay when the dialog reports a touch.
 * Touches thus act like the released keys handled by BackKeyDismissListener.
 */
package com.uc.browser.download;

import android.view.MotionEvent;

import com.uc.widget.dialog.TouchInterceptor;

final class TouchDismissListener implements TouchInterceptor {
    final DownloadTaskManager2 page;

    TouchDismissListener(DownloadTaskManager2 page2) {
        this.page = page2;
    }

    @Override
    public final void onTouch(MotionEvent motionEvent) {
        // This acts once per gesture, at its start.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            DownloadConfig config = this.page.downloadConfig;
            DownloadConfig.hideOverlay();
        }
    }
}
