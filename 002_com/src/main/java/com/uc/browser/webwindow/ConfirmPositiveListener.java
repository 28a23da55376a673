/*
 * Turns the event codes 9507095 and 9508093 from the confirm dialog of
 * DialogHelper.showConfirmDialog into a ConfirmCallback.onConfirm call. Other event codes are
 * ignored.
 */
package com.uc.browser.webwindow;

import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

/**
 * Event listener for confirm dialogs: on events 9507095/9508093 fires callback.onConfirm().
 */
final class ConfirmPositiveListener implements DialogEventListener {
    final DialogHelper helper;
    final ConfirmCallback callback;

    ConfirmPositiveListener(DialogHelper dialog, ConfirmCallback cb) {
        helper = dialog;
        callback = cb;
    }

    @Override
    public final void onDialogEvent(DialogBuilder2 d, int eventCode) {
        switch (eventCode) {
        case 9507095:
        case 9508093:
            // A null callback makes the event a no-op.
            if (callback != null) {
                callback.onConfirm();
            }
            break;
        }
    }
}
