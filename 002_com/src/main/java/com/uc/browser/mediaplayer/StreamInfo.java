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
    public PlaylistCallback format;
    public int type;
}
