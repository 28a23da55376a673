/*
 * Click interceptor of the mode dialog. The positive button confirms through the callback and,
 * when DialogHelper has a controller, sets the shared confirmed flag before passing the
 * WebWindowController to handleWindow. The negative button opens the follow-up dialog for url,
 * chosen by mode as ModeChoiceItemListener does.
 */
package com.uc.browser.webwindow;

import com.uc.browser.dialogs.DialogTracker;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * Mode dialog interceptor: positive->callback.onConfirm() and hands the window to the controller;
 * negative->confirm or OK dialog, depending on mode.
 */
final class ModeChoiceListener implements ClickInterceptor {
    final DialogHelper helper;
    final ConfirmCallback callback;
    final WebWindowController webWindow;
    final int mode;
    final String url;

    ModeChoiceListener(DialogHelper dialog, ConfirmCallback cb,
            WebWindowController ww, int mode, String url) {
        helper = dialog;
        callback = cb;
        webWindow = ww;
        this.mode = mode;
        this.url = url;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 d, int whichButton) {
        if (whichButton == DialogBuilder2.positiveButtonId) {
            if (callback != null) {
                callback.onConfirm();
            }
            // A null controller skips both the flag and the handover, but the callback has already
            // been told.
            if (helper.browserController != null) {
                WebWindowController2 bc = helper.browserController;
                // The flag is set on the global state object, and this happens before handleWindow
                // runs.
                WebWindowController2.getGlobalState().confirmed = true;
                helper.browserController.handleWindow(webWindow);
            }
        } else if (whichButton == DialogBuilder2.negativeButtonId) {
            // mode - 1 indexes ModeSwitchMap.caseIndex, so mode must be at least 1.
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
        }
        // Every click ends here, whatever the button. This dialog is dismissed even after the
        // negative branch has opened a new one.
        DialogTracker.onChoiceDialogClosed();
        d.dismiss();
        return true;
    }
}
