package com.uc.androidaddon;

/**
 * A video addon the download manager tells to refresh when its downloads change.
 */
public interface Addon {
    void refresh();
}
