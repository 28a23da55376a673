/*
 * A plain media info record with no behaviour. Besides the track fields it carries an
 * EpisodeCallback, a Dismissable, and page and next-page urls.
 */
package com.uc.browser.mediaplayer;

import com.uc.androidaddon.sdk.EpisodeDescribeID;

public final class TrackInfo extends MediaInfoBase {
    public int trackType;
    public String language;
    public EpisodeDescribeID describeId;
    String label;
    public EpisodeCallback callback;
    public Dismissable subtitle;
    /** 1 follows the series, 2 stops following. */
    public int action;
    public String url;
    public String pageUrl;
    public String nextPageUrl;
}
