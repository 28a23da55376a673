/*
 * Runs the control view's progress timer: each message 4 reads the player position, scales it onto
 * the 0..1000 seek bar and posts itself again a second later.
 */
package com.MelvaLor.MediaPlayer;

import android.os.Handler;
import android.os.Message;

final class ProgressUpdateHandler extends Handler {

    final PlaybackControlView controller;

    ProgressUpdateHandler(PlaybackControlView controller) {
        this.controller = controller;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
        // progress update message, repeated every second while playing
        case 4: {
            // With a duration of 0 or less nothing reposts, so the timer ends.
            if (controller.duration > 0) {
                controller.seekPosition = controller.player.getCurrentPosition();
                // Long arithmetic avoids int overflow; for example, position 30000 of duration
                // 120000 gives 30000*1000/120000 = 250.
                int progress = (int) (1L * controller.seekPosition * 1000L / controller.duration);
                controller.seekBar.setProgress(progress);
                controller.progressHandler.sendEmptyMessageDelayed(4,
                                                                 1000L);
            }
            break;
        }
        }
    }

}
