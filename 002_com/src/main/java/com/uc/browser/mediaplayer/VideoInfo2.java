/*
 * Media info for one video: its titles, location, playback data, source, describe id and chosen
 * quality. pickTitle chooses between the two titles, and qualityName turns the quality level into
 * a short name.
 */
package com.uc.browser.mediaplayer;

import com.uc.androidaddon.sdk.EpisodeDescribeID;
import com.uc.util.text.StringUtils;

public final class VideoInfo2 extends MediaInfoBase {
    public String fallbackTitle;
    public String title;
    public String path;
    public String url;
    public String referer;
    public MediaItemInfo playData;

    public VideoInfoCallback callback;
    public VideoSource source;
    public EpisodeDescribeID describeId;

    public int qualityId = MediaType.DEFAULT;
    public VideoQuality qualityLevel = VideoQuality.normal; // quality level

    /**
     * A null info gives null; a null or empty title falls back to fallbackTitle, which may itself
     * be null. For example, title "" and fallbackTitle "Clip" give "Clip".
     */
    static String pickTitle(VideoInfo2 info) {
        return info == null ? null : !StringUtils.isEmpty(info.title) ? info.title :
            info.fallbackTitle;
    }

    public final String qualityName() {
        String name = null;

        if (qualityLevel != null) {
            // A null qualityLevel, or any constant other than these three, gives a null name.
            switch (qualityLevel) {
            case normal:
                name = "normal";
                break;
            case high:
                name = "high";
                break;
            case superHigh:
                name = "super";
                break;
            default:
                break;
            }
        }

        return name;
    }
}
