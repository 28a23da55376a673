package com.uc.browser.myvideo;

import com.uc.base.data.proto.ProtoString;

/**
 * Where the user left a video: its title and page, the episode, and the position and length in
 * milliseconds.
 */
public final class HistoryInfo {
    public final ProtoString title;
    public final String url;
    public final int episodeIndex;
    public final int position;
    public final int duration;

    public HistoryInfo(ProtoString title, String url, int episodeIndex, int position, int duration) {
        this.title = title;
        this.url = url;
        this.episodeIndex = episodeIndex;
        this.position = position;
        this.duration = duration;
    }

    /** The position as "m:ss". */
    public final String formatPosition() {
        int seconds = Math.max(position, 0) / 1000;
        return (seconds / 60) + ":" + (seconds % 60 < 10 ? "0" : "") + (seconds % 60);
    }
}
