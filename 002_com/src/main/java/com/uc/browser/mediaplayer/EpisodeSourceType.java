package com.uc.browser.mediaplayer;

/**
 * Kind of the site a series' episodes come from, as the episode server numbers it.
 */
public final class EpisodeSourceType {
    public final int value;

    private EpisodeSourceType(int value) {
        this.value = value;
    }

    public static EpisodeSourceType fromValue(int value) {
        return new EpisodeSourceType(value);
    }
}
