package com.uc.browser.mediaplayer;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * The slow-loading hint offers to download the video instead: yes starts the download.
 */
final class PlayHintClickListener implements ClickInterceptor {
    final MediaPlayerPresenter owner;

    PlayHintClickListener(MediaPlayerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (buttonId == DialogBuilder2.positiveButtonId) {
            owner.onAction(ControlAction.DOWNLOAD, null);
        }
        return false;
    }
}
