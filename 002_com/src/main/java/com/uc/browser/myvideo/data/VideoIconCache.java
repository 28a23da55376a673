/*
 * Keeps an icon URI, title and type for each video id in a VideoIconCacheData that DataStore loads
 * and saves under my_video / video_icon. The constructor loads that data, then reads the same key
 * as the older IconUriData. When that read finds entries, it merges them through put, deletes the
 * old record and saves. put changes memory only, so callers must call save to persist.
 */
package com.uc.browser.myvideo.data;

import com.uc.browser.DataStore;
import com.uc.util.text.StringUtils;

import java.util.Iterator;

public final class VideoIconCache {
    private DataStore storage = null;
    public VideoIconCacheData iconCache = null;

    public VideoIconCache() {
        this.storage = DataStore.createDefault();
        this.iconCache = new VideoIconCacheData();
        this.storage.loadInto("my_video", "video_icon", this.iconCache);
        // Migrate entries still stored in the older IconUriData format.
        IconUriData iconUriData = new IconUriData();
        boolean loaded = false;
        try {
            // Errors from this second read are caught, so construction goes on without migration.
            loaded = this.storage.loadInto("my_video", "video_icon", iconUriData);
        } catch (Throwable ignored) {
        }
        if (loaded && iconUriData.iconUriList.size() > 0) {
            Iterator it = iconUriData.iconUriList.iterator();
            while (it.hasNext()) {
                IconUriItem iconUriItem = (IconUriItem) it.next();
                // A null entry ends the constructor at once, skipping the delete and save below.
                if (iconUriItem == null) {
                    return;
                }
                String uri;
                int videoId = iconUriItem.videoId;
                if (iconUriItem.uri == null) {
                    uri = null;
                } else {
                    uri = iconUriItem.uri.toString();
                }
                // Old entries have no title or type; for an id already cached, this call only
                // replaces the URI.
                put(videoId, uri, "", VideoType.unknown.ordinal());
            }
            this.storage.delete("my_video", "video_icon", false);
            save();
        }
    }

    public final void save() {
        this.storage.saveUnlocalized("my_video", "video_icon", this.iconCache);
    }

    /**
     * Does nothing when StringUtils.isEmpty(uri) holds. A new id gets an item holding all the
     * given values. An existing id gets the new URI, the title only if it is non-empty, and the
     * type only if it lies strictly between unknown and VideoType.values().length; for example, 3
     * is stored, while 0 or 6 keeps the old type.
     */
    public final void put(int videoId, String uri, String title, int videoType) {
        if (!StringUtils.isEmpty(uri)) {
            VideoIconCacheItem item = findItem(videoId);
            if (item == null) {
                VideoIconCacheItem videoIconCacheItem = new VideoIconCacheItem();
                videoIconCacheItem.setUri(uri);
                videoIconCacheItem.videoId = videoId;
                videoIconCacheItem.setTitle(title);
                videoIconCacheItem.type = videoType;
                this.iconCache.items.add(videoIconCacheItem);
                return;
            }
            if (!StringUtils.isEmpty(uri)) {
                item.setUri(uri);
            }
            if (!StringUtils.isEmpty(title)) {
                item.setTitle(title);
            }
            if (VideoType.unknown.ordinal() < videoType && videoType < VideoType.values().length) {
                item.type = videoType;
            }
        }
    }

    public final String getUri(int videoId) {
        String str = "";
        // Ids of zero or less, and ids that are not found, give an empty string; a found item with
        // no URI gives null.
        if (videoId <= 0) {
            return str;
        }
        VideoIconCacheItem find = findItem(videoId);
        return find != null ? find.uri == null ? null : find.uri.toString() : str;
    }

    public final String getTitle(int videoId) {
        VideoIconCacheItem find = findItem(videoId);
        return (find == null || find.title == null) ? null : find.title.toString();
    }

    public final int getType(int videoId) {
        VideoIconCacheItem find = findItem(videoId);
        return find != null ? find.type : 0;
    }

    /**
     * A linear scan that returns the first non-null item with the id, so any later duplicate is
     * never seen.
     */
    public final VideoIconCacheItem findItem(int videoId) {
        Iterator it = this.iconCache.items.iterator();
        while (it.hasNext()) {
            VideoIconCacheItem videoIconCacheItem = (VideoIconCacheItem) it.next();
            if (videoIconCacheItem != null && videoId == videoIconCacheItem.videoId) {
                return videoIconCacheItem;
            }
        }
        return null;
    }
}
