/*
 * Toggles playback on click by asking the control view's player whether it is playing;
 * setMediaPlayer must have run before the first click.
 */
package com.MelvaLor.MediaPlayer;

import android.view.View;

final class PlayPauseClickListener implements
        android.view.View.OnClickListener {

    final PlaybackControlView controller;

    PlayPauseClickListener(PlaybackControlView controller) {
        this.controller = controller;
    }

    public final void onClick(View view) {
        if (this.controller.player.isPlaying()) {
            this.controller.player.pause();
        } else {
            this.controller.player.start();
        }
    }
}
