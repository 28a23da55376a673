package com.uc.browser.myvideo.history;

import com.uc.browser.myvideo.data.VideoInfo2;
import com.uc.browser.myvideo.data.VideoType;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloaded videos shown as one row: the episodes of one series (groupId is its video id), or a
 * single video (keyed by its page url).
 */
public final class VideoGroup {
    public int groupId = -1;
    public String pageUrl;
    public String title;
    public VideoType type = VideoType.unknown;
    /** The VideoInfo2 entries of the group. */
    public final List entries = new ArrayList();

    public VideoGroup(int groupId) {
        this.groupId = groupId;
    }

    public VideoGroup(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public final void addEntry(VideoInfo2 entry) {
        entries.add(entry);
    }

    /** The segments of every entry. */
    public final List getSegments() {
        List segments = new ArrayList();
        for (Object entry : entries)
            segments.addAll(VideoDownloadManager.getSegmentList((VideoInfo2) entry));
        return segments;
    }

    /** The ids of the entries. */
    public final List getGroupIds() {
        List ids = new ArrayList();
        for (Object entry : entries)
            ids.add(Long.valueOf(((VideoInfo2) entry).id));
        return ids;
    }
}
