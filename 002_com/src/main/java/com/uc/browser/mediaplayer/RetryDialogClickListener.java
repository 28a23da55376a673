package com.uc.browser.mediaplayer;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * The failed-analysis dialog: confirming asks for the video again.
 */
final class RetryDialogClickListener implements ClickInterceptor {
    final MediaPlayerPresenter owner;

    RetryDialogClickListener(MediaPlayerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (buttonId == DialogBuilder2.positiveButtonId) {
            owner.onRestartRequested();
        }
        return false;
    }
}
