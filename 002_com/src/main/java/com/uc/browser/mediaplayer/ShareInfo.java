package com.uc.browser.mediaplayer;

/**
 * A request to sniff a page for videos: the page's title and url, and the callback that gets the
 * videos found.
 */
public final class ShareInfo extends MediaInfoBase {
    public String title;
    public String url;
    public LoadCallback callback;
}
