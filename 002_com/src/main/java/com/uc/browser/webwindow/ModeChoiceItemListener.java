/*
 * Event listener of the mode dialog. On event codes 9507095 or 9508093 it opens a follow-up dialog
 * for url, either a confirm dialog or an OK dialog as ModeSwitchMap gives for mode, and then tells
 * the tracker the choice dialog closed.
 */
package com.uc.browser.webwindow;

import com.uc.browser.dialogs.DialogTracker;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

/**
 * Mode dialog event listener: on events 9507095/9508093 opens the confirm or OK dialog, depending on mode.
 */
final class ModeChoiceItemListener implements DialogEventListener {
    final DialogHelper helper;
    final int mode;
    final String url;
    final ConfirmCallback callback;

    ModeChoiceItemListener(DialogHelper dialog, int mode, String url, ConfirmCallback cb) {
        helper = dialog;
        this.mode = mode;
        this.url = url;
        callback = cb;
    }

    @Override
    public final void onDialogEvent(DialogBuilder2 d, int stat) {
        switch (stat) {
        case 9507095:
        case 9508093:
            // Case 1 comes from DialogType.CONFIRM and case 2 from DialogType.OK. Any other type
            // finds 0 and opens nothing, while a mode of 0 or below throws
            // ArrayIndexOutOfBoundsException.
            switch (ModeSwitchMap.caseIndex[mode - 1]) {
            case 1:
                helper.showConfirmDialog(url, callback);
                break;
            case 2:
                helper.showOkDialog(url, callback);
                break;
            default:
                break;
            }
            DialogTracker.onChoiceDialogClosed();
            break;
        }
    }
}
