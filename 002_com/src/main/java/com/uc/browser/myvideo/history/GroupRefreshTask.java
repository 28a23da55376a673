package com.uc.browser.myvideo.history;

import com.uc.framework.MessageDispatcher;

/**
 * Posted a moment after the first segment of a video is queued: saves the video's entry and lets
 * the cache window show it (1663).
 */
final class GroupRefreshTask implements Runnable {
    final VideoDownloadManager manager;
    final long videoId;

    GroupRefreshTask(VideoDownloadManager manager, long videoId) {
        this.manager = manager;
        this.videoId = videoId;
    }

    @Override
    public final void run() {
        if (manager.findEntryById(videoId) != null) {
            manager.saveDownloadGroups();
            MessageDispatcher.sendMessage(1663, 0L);
        }
    }
}
