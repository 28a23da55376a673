package com.uc.browser.mediaplayer;

import java.util.List;

/**
 * The current entry and the list of playlist items.
 */
public final class PlaylistInfo extends MediaInfoBase {
    public ListCallback current;
    public List items;
    /** The followed videos (VideoFavouriteItem) whose new episodes are asked for. */
    public List favourites;
    public FavouriteUpdateCallback callback;
}
