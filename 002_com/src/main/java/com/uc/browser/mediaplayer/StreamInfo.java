package com.uc.browser.mediaplayer;

import com.uc.androidaddon.sdk.EpisodeDescribeID;

/**
 * The URL, width, height, format and type of one stream.
 */
public final class StreamInfo extends MediaInfoBase {
    public String url;
    public int width;
    public int height;
    EpisodeDescribeID describeId;
    public PlaylistCallback callback;
    public int type;
    /** The series asked for: its page, its id, and the slice of episodes wanted. */
    public String pageUrl;
    public int videoId;
    public int startIndex;
    public int count;
    /** Bits per second a playlist gives for the stream; 0 when it gives none. */
    public int bandwidth;

    public final int getBandwidth() {
        return bandwidth;
    }
}
