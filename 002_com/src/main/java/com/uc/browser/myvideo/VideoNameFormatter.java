package com.uc.browser.myvideo;

import com.uc.browser.mediaplayer.PlayerUtils;
import com.uc.browser.mediaplayer.VideoQuality;
import com.uc.util.text.StringUtils;

public final class VideoNameFormatter
{

    /**
     * Appends the episode text, then a bracketed quality unless it is null or normal. For example,
     * "Show", "3", null give "Show 3".
     */
    public static String formatDisplayName(String s, String s1, VideoQuality videoquality)
    {
        String s2;
        if(!StringUtils.isEmpty(s1))
            s = s + " " + s1;
        s2 = "";
        if(videoquality != null && VideoQuality.normal != videoquality)
            s2 = " [" + PlayerUtils.qualityToName(videoquality) + "]";
        return s + s2;
    }
}
