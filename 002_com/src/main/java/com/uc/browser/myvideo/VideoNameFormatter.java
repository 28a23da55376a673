/*
 * Builds a video's display name. A non-empty episode follows the title after a space, and any
 * quality other than null or normal appends " [" plus its PlayerUtils name plus "]", so "Show"
 * with episode "3" becomes "Show 3".
 */
package com.uc.browser.myvideo;

import com.uc.browser.mediaplayer.PlayerUtils;
import com.uc.browser.mediaplayer.VideoQuality;
import com.uc.util.text.StringUtils;

public final class VideoNameFormatter
{

    public static String formatDisplayName(String title, String episode, VideoQuality quality)
    {
        String qualitySuffix;
        if(!StringUtils.isEmpty(episode))
            title = title + " " + episode;
        qualitySuffix = "";
        if(quality != null && VideoQuality.normal != quality)
            qualitySuffix = " [" + PlayerUtils.qualityToName(quality) + "]";
        return title + qualitySuffix;
    }
}
