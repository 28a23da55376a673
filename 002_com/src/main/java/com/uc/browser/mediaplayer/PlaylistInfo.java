package com.uc.browser.mediaplayer;

import java.util.List;

/**
 * The current entry and the list of playlist items.
 */
public final class PlaylistInfo extends MediaInfoBase {
    public ListCallback current;
    public List items;
}
