/*
 * A media info record holding a resource's name and url, plus a PlaybackCallback and a
 * ShareRequester.
 */
package com.uc.browser.mediaplayer;

public final class ResourceInfo extends MediaInfoBase {
    public String resourceName;
    public String resourceUrl;
    public PlaybackCallback resourceMeta;
    public ShareRequester resourceCover;
}
