package com.MelvaLor.MediaPlayer;

import com.MelvaLor.webkit.WebSettings;

/**
 * Makes the stats listener of one video: the profiling reporter when the "VideoSwitch" setting is
 * 1, else the shared do-nothing listener.
 */
final class StatsReporterFactory {
    static MediaPlayerListener create() {
        WebSettings settings = WebSettings.getInstance();
        return (settings != null && settings.getIntValue("VideoSwitch") == 1)
                ? ProfileReporter.createListener("h5video") : NullMediaPlayerListener.EMPTY;
    }
}
