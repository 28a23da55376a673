/*
 * Runs VideoPlayerView's timed work on a handler that holds the view only weakly, so pending
 * messages do not keep a discarded player alive. Message 1 is a 250 ms position timer that reports
 * progress and late video info. Message 2 applies poster margins from its arguments and requests a
 * layout.
 */
package com.MelvaLor.MediaPlayer;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakVideoHandler extends Handler {

    WeakReference videoRef;

    public WeakVideoHandler(VideoPlayerView videoView) {
        this.videoRef = new WeakReference(videoView);
    }

    public final void handleMessage(Message msg) {
        // Messages for a collected view are dropped, which also ends the timer because nothing
        // reposts.
        VideoPlayerView ref = (VideoPlayerView) videoRef.get();
        if (ref == null) {
            return;
        }
        // message 1: position timer, message 2: layout margin update
        switch (msg.what) {
        case 1: {
            if (ref.isPlaying()) {
                int position = ref.videoView.getCurrentPosition();
                if (position != 0) {
                    ref.videoView.onTimeupdateStat(position);
                }
                // Video info is retried only after playback has advanced and the update reports
                // success; needsVideoInfo then stays true while dimensions are missing.
                if (position > 0 && ref.needsVideoInfo
                        && ref.videoInfo.update(ref.mediaPlayer)) {
                    ref.videoInfo.duration = ref.videoView.getDuration();
                    ref.needsVideoInfo = ref.videoInfo.hasNoDimensions();
                    ref.statsListener.onVideoInfo(ref.videoInfo.duration,
                            ref.videoInfo.width, ref.videoInfo.height);
                    if (! ref.videoInfo.hasNoDimensions()) {
                        PosterUtil.hidePoster(ref.poster);
                    }
                    new StringBuilder().append(
                            "on got new videoInfo: ").append(
                                    ref.videoInfo);
                    ref.videoView.onDurationStat(ref.videoInfo.duration);
                    ref.controllerWrapper
                            .notifyDuration(ref.videoInfo.duration);

                    if (! ref.videoInfo.hasNoDimensions()) {
                        PosterUtil.hidePoster(ref.poster);
                    }
                }
                // Each change of position is reported once, and never for live video.
                if (position != ref.lastPosition) {
                    ref.lastPosition = position;
                    if (!ref.videoInfo.isLive()) {
                        ref.statsListener.onPositionChanged(position);
                    }
                }
            }
            // Reposts even when not playing, so the timer runs until resetState, pause or release
            // removes message 1.
            ref.handler.sendEmptyMessageDelayed(
                    1,
                    250L);
            break;
        }
        case 2: {
            ref.posterParams.leftMargin = msg.arg1;
            ref.posterParams.topMargin = msg.arg2;
            ref.videoView.getView().requestLayout();
            break;
        }
        }
    }

}
