/*
 * Media info for a video source with its episodes, index, flags, priority and quality; isLoaded is
 * true only when its own status equals 2.
 */
package com.uc.browser.mediaplayer;

import com.uc.androidaddon.sdk.EpisodeDescribeID;

import java.util.List;

public final class VideoSource extends MediaInfoBase {
    public String title;
    public String description;
    /**
     * This field hides MediaInfoBase.status, and isLoaded reads this one, not the base's.
     */
    public int status;
    public List episodes;
    public int index;

    public byte[] extraData = null;

    public EpisodeDescribeID describeId;

    public byte flags = 1;
    public byte priority = (byte) VideoQuality.normal.ordinal();

    // Source-related
    public int sourceType = 0;
    public long duration = -1;
    public String url;
    private int pendingIndex = -1;
    public int quality = SourceMode.DEFAULT;

    public final boolean isLoaded() {
        return status == 2;
    }
}
