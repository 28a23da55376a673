package com.uc.browser.mediaplayer;

/**
 * What was done to the user's video cache, for the player statistics.
 */
public final class CacheAction {
    public static final int ADD = 1;

    private CacheAction() {
    }
}
