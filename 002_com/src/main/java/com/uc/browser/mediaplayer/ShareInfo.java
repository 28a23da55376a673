package com.uc.browser.mediaplayer;

/**
 * Title, URL and image used for sharing.
 */
public final class ShareInfo extends MediaInfoBase {
    public String shareTitle;
    public String shareUrl;
    public LoadCallback shareImage;
}
