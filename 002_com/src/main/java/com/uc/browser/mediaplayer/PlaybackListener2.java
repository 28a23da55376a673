/*
 * Handles the answer to a yes/no dialog. Yes stores the user's consent in MyVideoCacheManager,
 * refreshes it and resumes playback. No stores the refusal, exits when the host can switch
 * quality, and always pauses.
 */
package com.uc.browser.mediaplayer;

import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.widget.dialog.ChoiceListener;

final class PlaybackListener2 implements ChoiceListener {
    final MediaPlayerPresenter host;

    PlaybackListener2(MediaPlayerPresenter host) {
        this.host = host;
    }

    @Override
    public final void onPositive() {
        MyVideoCacheManager.setUserConfirmed(true);
        MyVideoCacheManager.refresh();

        host.resumePlayback();
    }

    @Override
    public final void onNegative() {
        MyVideoCacheManager.setUserConfirmed(false);

        if (host.canSwitchQuality()) {
            host.onUserExit();
        }

        host.pausePlayback();
    }
}
