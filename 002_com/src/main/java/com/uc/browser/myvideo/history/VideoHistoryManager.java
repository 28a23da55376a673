/*
 * Keeps the my-video history in memory as two lists, watched videos and played episodes, both
 * loaded from DataStore under the "my_video" section when the manager is built. Lookups scan those
 * lists in order and return the first match. fillItem copies a MediaItemInfo onto a history item.
 * save writes the video list back, then tells each HistoryListener that is still reachable through
 * its WeakReference. The lists are public fields, so callers can change them directly before
 * calling save.
 */
package com.uc.browser.myvideo.history;

import com.uc.browser.DataStore;
import com.uc.browser.mediaplayer.MediaItemInfo;
import com.uc.browser.mediaplayer.VideoQuality;
import com.uc.browser.myvideo.data.PlayHistoryData;
import com.uc.browser.myvideo.data.PlayHistoryItem;
import com.uc.browser.myvideo.data.VideoHistoryData;
import com.uc.browser.myvideo.data.VideoHistoryItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VideoHistoryManager {
    public DataStore settings = null;
    public VideoHistoryData videoHistory = null;
    public PlayHistoryData episodesHistory = null;
    /**
     * Each element must be a WeakReference to a HistoryListener; save casts it and skips
     * references whose listener has been collected, without removing them.
     */
    public List listeners = new ArrayList();

    public VideoHistoryManager() {
        this.settings = DataStore.createDefault();
        this.episodesHistory = new PlayHistoryData();
        // Loads into a separate instance and adopts it only when loadInto reports success;
        // otherwise the empty instance from the line above stays.
        PlayHistoryData savedEpisodes = new PlayHistoryData();
        if (this.settings.loadInto("my_video", "episodes_history", savedEpisodes)) {
            this.episodesHistory = savedEpisodes;
        }
        this.videoHistory = new VideoHistoryData();
        VideoHistoryData savedVideos = new VideoHistoryData();
        if (this.settings.loadInto("my_video", "video_history", savedVideos)) {
            this.videoHistory = savedVideos;
        }
    }

    /** Saves the video history and notifies the listeners that are still alive. */
    public final boolean save() {
        // Only the video list is written here, and listeners are told only when the write reports
        // success.
        boolean result = this.settings.saveUnlocalized("my_video", "video_history", this.videoHistory);
        if (result) {
            Iterator iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                HistoryListener listener = (HistoryListener) ((WeakReference) iterator.next()).get();
                if (listener != null) {
                    listener.onHistoryChanged();
                }
            }
        }
        return result;
    }

    /**
     * Returns the first non-null item whose duration equals info.duration and whose page URL equals
     * info.pageUrl, or null if none matches.
     */
    public final VideoHistoryItem findItem(MediaItemInfo info) {
        Iterator iterator = this.videoHistory.items.iterator();
        while (iterator.hasNext()) {
            VideoHistoryItem item = (VideoHistoryItem) iterator.next();
            // A null info.pageUrl can never match, because equals(null) is false.
            if (!(item == null || item.duration != info.duration || !String.valueOf(item.getPageURL()).equals(info.pageUrl))) {
                return item;
            }
        }
        return null;
    }

    public final VideoHistoryItem findItemById(int id) {
        // Ids of zero or less return null without scanning, so id 0 never finds an item even if
        // one stores it.
        if (id > 0) {
            Iterator iterator = this.videoHistory.items.iterator();
            while (iterator.hasNext()) {
                VideoHistoryItem item = (VideoHistoryItem) iterator.next();
                if (item != null && item.videoId == id) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Overwrites the fields of item in place and returns that same object; visitedTime always
     * becomes the current clock time.
     */
    public static VideoHistoryItem fillItem(MediaItemInfo info, VideoHistoryItem item) {
        item.videoId = info.videoId;
        // A duration of zero or less keeps the item's existing duration.
        if (info.duration > 0) {
            item.duration = info.duration;
        }
        item.setPageURL(info.pageUrl);
        item.episodeIndex = info.startPosition;
        // When an episode id is present, its videoId replaces the one copied from info.videoId
        // above, and sourceId is set as well.
        if (info.episodeId != null) {
            item.sourceId = info.episodeId.sourceId;
            item.videoId = info.episodeId.videoId;
        }
        item.setTitle(info.title);
        item.visitedTime = System.currentTimeMillis();
        VideoQuality quality = info.quality;
        // A missing quality is stored as the ordinal of VideoQuality.normal.
        if (quality == null) {
            item.quality = VideoQuality.normal.ordinal();
        } else {
            item.quality = quality.ordinal();
        }
        return item;
    }

    /**
     * Answers whether episodesHistory holds an entry matching both ids; videoId must be positive
     * and episodeIndex non-negative, so hasEpisode(5, -1) returns false without scanning.
     */
    public final boolean hasEpisode(int videoId, int episodeIndex) {
        if (videoId > 0 && episodeIndex >= 0) {
            Iterator iterator = this.episodesHistory.historyItems.iterator();
            while (iterator.hasNext()) {
                PlayHistoryItem item = (PlayHistoryItem) iterator.next();
                if (!(item == null || item.videoId != videoId || item.episodeIndex != episodeIndex)) {
                    return true;
                }
            }
        }
        return false;
    }
}
