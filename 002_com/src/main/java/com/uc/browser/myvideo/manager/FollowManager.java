package com.uc.browser.myvideo.manager;

import com.uc.browser.DataStore;
import com.uc.browser.myvideo.data.VideoFavouriteData;
import com.uc.browser.myvideo.data.VideoFavouriteItem;

/**
 * The videos the user follows (his favourites), loaded from the "my_video" store when built and
 * written back by save().
 */
public final class FollowManager {
    public DataStore settings;
    public VideoFavouriteData data = new VideoFavouriteData();

    public FollowManager() {
        settings = DataStore.createDefault();
        VideoFavouriteData saved = new VideoFavouriteData();
        if (settings.loadInto("my_video", "video_favourite", saved))
            data = saved;
    }

    /** The position of the video in the list, or -1. */
    public final int indexOf(int videoId) {
        for (int i = 0; i < data.items.size(); i++) {
            VideoFavouriteItem item = (VideoFavouriteItem) data.items.get(i);
            if (item != null && item.videoId == videoId)
                return i;
        }
        return -1;
    }

    public final boolean isFollowed(int videoId) {
        return indexOf(videoId) >= 0;
    }

    public final boolean contains(int videoId) {
        return isFollowed(videoId);
    }

    /** Adds the item, in place of one with the same video id. */
    public final void addItem(VideoFavouriteItem item) {
        int index = indexOf(item.videoId);
        if (index >= 0)
            data.items.set(index, item);
        else
            data.items.add(item);
        data.dataUpdated = true;
    }

    public final void removeItem(int videoId) {
        int index = indexOf(videoId);
        if (index >= 0) {
            data.items.remove(index);
            data.dataUpdated = true;
        }
    }

    /** The server took a follow (action 1) or unfollow: a still followed video keeps the server's details of it. */
    public final void keepServerDetails(int action, VideoFavouriteItem item) {
        if (action == 1 && isFollowed(item.videoId)) {
            addItem(item);
            save();
        }
    }

    public final boolean save() {
        data.lastUpdateTime = System.currentTimeMillis();
        return settings.saveUnlocalized("my_video", "video_favourite", data);
    }
}
