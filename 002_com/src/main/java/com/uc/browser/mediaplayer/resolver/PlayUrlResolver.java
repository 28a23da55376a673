package com.uc.browser.mediaplayer.resolver;

import com.uc.util.text.StringUtils;

/**
 * Turns a downloaded video's saved place into the address to play: its folder (the entry's page
 * url) and the playlist file in it (the detail url, "index.m3u8").
 */
public final class PlayUrlResolver {
    private static final PlayUrlResolver INSTANCE = new PlayUrlResolver();

    private PlayUrlResolver() {
    }

    public static PlayUrlResolver getInstance() {
        return INSTANCE;
    }

    /** The folder joined with the file name; the folder alone when no file is named. */
    public static String buildPlayUrl(String pageUrl, String detailUrl) {
        if (StringUtils.isEmpty(detailUrl)) {
            return pageUrl;
        }
        if (StringUtils.isEmpty(pageUrl)) {
            return detailUrl;
        }
        return pageUrl.endsWith("/") ? pageUrl + detailUrl : pageUrl + "/" + detailUrl;
    }
}
