/*
 * Turns seek-bar drags into a seek: each user move stores a position on the control view, and the
 * player seeks there once the finger lifts.
 */
package com.MelvaLor.MediaPlayer;

import android.widget.SeekBar;

final class SeekBarListener implements
        SeekBar.OnSeekBarChangeListener {

    final PlaybackControlView controller;

    SeekBarListener(PlaybackControlView controller) {
        this.controller = controller;
    }

    public final void onStopTrackingTouch(SeekBar seekbar) {
        controller.player.seekTo(controller.seekPosition);
    }

    public final void onStartTrackingTouch(SeekBar seekbar) {

    }

    public final void onProgressChanged(SeekBar seekbar, int progress,
            boolean fromuser) {
        // Timer-driven setProgress calls arrive with fromuser false and are skipped, so only drags
        // change seekPosition.
        if (fromuser) {
            // seek bar range is 0..1000
            long newposition = 1L * controller.duration * progress
                    / 1000L;
            // Progress 250 with duration 120000 gives 120000*250/1000 = 30000.
            this.controller.seekPosition = (int) newposition;
            controller.seekBar.setProgress(progress);
        }
    }
}
