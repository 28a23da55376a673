package com.uc.browser.mediaplayer;

import android.content.DialogInterface;

/**
 * When the failed-analysis dialog closes, the halted player shows its controls again.
 */
final class RetryDialogDismissListener implements DialogInterface.OnDismissListener {
    final MediaPlayerPresenter owner;

    RetryDialogDismissListener(MediaPlayerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.getControlView().show();
    }
}
