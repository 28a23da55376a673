package com.uc.browser.mediaplayer;

import java.util.List;

/**
 * The episodes of a series that the episode server sent: the series, how many episodes it has
 * and how many are new, its page, and the EpisodeItems asked for.
 */
public final class EpisodeInfo {
    public EpisodeSourceType sourceType;
    public int videoId;
    public int totalCount;
    public int updatedCount;
    public String url;
    public List items;
}
