package com.uc.browser.mediaplayer;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final VideoControllerView owner;

    RetryClickListener(VideoControllerView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Retry handling lives in VideoControllerView; this listener only passes its owner.
        VideoControllerView.retryPlayback(owner);
    }
}
