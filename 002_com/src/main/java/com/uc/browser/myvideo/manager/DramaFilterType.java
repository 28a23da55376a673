package com.uc.browser.myvideo.manager;

/**
 * Which episodes VideoDownloadManager.filterDramaIds keeps: the downloaded ones, or the ones still
 * being cached. EPISODES and COMPLEMENT are the names the message handler uses for the two.
 */
public final class DramaFilterType {
    public static final int TYPE_DOWNLOADED = 1;
    public static final int TYPE_PLAYABLE = 2;
    public static final int EPISODES = TYPE_DOWNLOADED;
    public static final int COMPLEMENT = TYPE_PLAYABLE;

    private DramaFilterType() {
    }
}
