package com.uc.browser.mediaplayer;

import com.uc.androidaddon.sdk.EpisodeDescribeID;

import com.uc.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class MediaItemInfo {

    public int state;

    public String title;

    public String cover;

    public String source;

    public VideoQuality quality;

    public int duration;

    public int width;

    int height;

    public String url;

    public int bitrate;

    public boolean isLive;

    public EpisodeDescribeID episodeId;

    public int segmentCount;

    /**
     * -1 means no URL has been taken yet, so the first nextUrl() returns urls[0].
     */
    int urlIndex = -1;

    final List urls;

    public int startPosition;

    public Set tags;

    public boolean isSelected = false;

    /** The page the video was found on. */
    public String pageUrl;

    /** A stream address given with the request, played before the listed urls. */
    public String playUrl;

    public int videoId;

    public int episodeNumber;

    /** Last played position, in ms. */
    public int position;

    /** Open the page instead of playing, even for a video url. */
    public boolean forceLoad;

    public boolean fromAddon;

    /** Opened from outside the browser. */
    public boolean fromExternal;

    public int episodeIndex;

    /** Kind of the page's video element. */
    public int type;

    /**
     * True while a stream address of the list is still to be played (the next segment), or, before
     * the list has any, when the video-info server knows the video by its id, so the player asks for
     * its stream.
     */
    public final boolean isDirectPlay() {
        return hasNextUrl() || (urls.isEmpty() && videoId > 0);
    }

    /** True when there is a stream address to play at once, without asking the server. */
    public final boolean isDirectPlayable() {
        return !urls.isEmpty();
    }

    /** The stream address to play: the given one, else the current url. */
    public final String getPlayUrl() {
        return !StringUtils.isEmpty(playUrl) ? playUrl : currentUrl();
    }

    /** Takes the next stream address of the list to play. */
    public final String getDirectUrl() {
        return nextUrl();
    }

    /** Starts the url list over, so that the next nextUrl() returns the first url again. */
    public final void refreshUrls() {
        urlIndex = -1;
    }

    /** A downloaded or local file. */
    public final boolean isLocal() {
        return state == PlaybackFlags.LOCAL || state == PlaybackFlags.DOWNLOADED;
    }

    /**
     * True while some URL lies after urlIndex. With 3 URLs, urlIndex 1 gives true and urlIndex 2
     * gives false.
     */
    public final boolean hasNextUrl() {
        boolean _result = false;
        if (null != urls) {
            _result = urlIndex < urls.size() - 1;
        }
        return _result;
    }

    public final String nextUrl() {
        String _result = null;
        if (hasNextUrl()) {
            urlIndex += 1;
            _result = (String) urls.get(urlIndex);
        }
        return _result;
    }

    public final void addUrl(String url) {
        urls.add(url);
    }

    /**
     * urlIndex -1 and 0 both read index 0, so this returns the first URL before nextUrl() is
     * called. Returns null when the list is empty.
     */
    public final String currentUrl() {
        String _result = null;
        int index = 0;
        if (urlIndex > 0) {
            index = urlIndex;
        }
        if (index < urls.size()) {
            _result = (String) urls.get(index);
        }
        return _result;
    }

    public final boolean isSpecialState() {
        boolean _result = false;
        _result = (state == PlaybackFlags.SPECIAL);
        return _result;
    }

    public MediaItemInfo() {
        quality = VideoQuality.normal;
        urlIndex = -1;
        urls = new ArrayList();
        isSelected = false;
    }
}
