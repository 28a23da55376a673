package com.uc.addon.adapter;

/**
 * The download addon the download prompt offers: whether one is there, and its name.
 */
public interface DownloadAddonAdapter {
    boolean isAvailable();

    String getName();
}
