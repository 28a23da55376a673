package com.uc.browser.mediaplayer;

import android.content.DialogInterface;

/**
 * Cancelling the slow-loading hint only closes it: the video keeps playing, and the hint, whose
 * message was removed when it showed, does not come back for this source.
 */
final class PlayHintCancelListener implements DialogInterface.OnCancelListener {
    final MediaPlayerPresenter owner;

    PlayHintCancelListener(MediaPlayerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
