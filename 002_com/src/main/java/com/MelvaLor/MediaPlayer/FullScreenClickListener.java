/*
 * Toggles full screen on click, using the fullScreen field that PlaybackControlView keeps from
 * ENTER/EXIT_FULL_SCREEN events instead of changing that field itself.
 */
package com.MelvaLor.MediaPlayer;

import android.view.View;

final class FullScreenClickListener implements
        android.view.View.OnClickListener {

    final PlaybackControlView controller;

    FullScreenClickListener(PlaybackControlView controller) {
        this.controller = controller;
    }

    public final void onClick(View view) {
        if (this.controller.fullScreen) {
            this.controller.player.exitFullScreen();
        } else {
            this.controller.player.enterFullScreen();
        }
    }

}
