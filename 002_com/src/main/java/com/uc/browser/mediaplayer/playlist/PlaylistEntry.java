package com.uc.browser.mediaplayer.playlist;

import com.uc.browser.mediaplayer.StreamInfo;

/**
 * One line of a playlist: the address it names and, for a variant of a master playlist, the
 * stream it describes (null for a plain entry).
 */
public final class PlaylistEntry {
    private final String url;
    private final StreamInfo streamInfo;

    public PlaylistEntry(String url, StreamInfo streamInfo) {
        this.url = url;
        this.streamInfo = streamInfo;
    }

    public final String getUrl() {
        return url;
    }

    public final StreamInfo getStreamInfo() {
        return streamInfo;
    }
}
