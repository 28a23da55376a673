package com.uc.browser.mediaplayer;

/**
 * One episode of a series as the episode server lists it: its title, page url and number, and
 * whether it is the newest one out.
 */
public final class EpisodeItem {
    public String title;
    public String url;
    public int index;
    public boolean latest;
}
