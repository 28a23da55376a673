/*
 * Keeps video downloads that are split into ordered segments, one DownloadTask per segment, and
 * groups them into VideoInfo2 entries in downloadGroups, saved through DataStore under "my_video".
 * onDownloadRequest builds an entry from a VideoSource and starts segment 0. The onTaskEvent and
 * onEvent callbacks from the lazily built DownloadTaskManager then record task ids, start the next
 * segment when one finishes, fold task states into the entry's totalEpisodes, compute progress and
 * run completeGroup on the last segment. Weakly held listeners and the static addons are told of
 * changes. The app-destroyed notification rewrites in-flight states, saves and sets stopped.
 */
package com.uc.browser.myvideo.history;

import android.net.Uri;
import android.os.Handler;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.device.info.NetworkUtil;
import com.MelvaLor.model.StatsModel;
import com.uc.base.data.proto.ProtoString;
import com.uc.androidaddon.Addon;
import com.uc.androidaddon.sdk.EpisodeDescribeID;
import com.uc.androidaddon.sdk.VideoInfo;
import com.uc.browser.DataStore;
import com.uc.browser.download.DownloadTask;
import com.uc.browser.download.DownloadTaskManager;
import com.uc.browser.download.service.DownloadObserver;
import com.uc.browser.mediaplayer.DownloadStatsReporter;
import com.uc.browser.mediaplayer.MediaItemInfo;
import com.uc.browser.mediaplayer.MediaQueueManager;
import com.uc.browser.mediaplayer.PlaybackFlags;
import com.uc.browser.mediaplayer.VideoQuality;
import com.uc.browser.mediaplayer.StreamInfo;
import com.uc.browser.mediaplayer.VideoSource;
import com.uc.browser.myvideo.MyVideoTextUtils;
import com.uc.browser.myvideo.MyVideoTaskDispatcher;
import com.uc.browser.myvideo.data.OldVideoDownloadData;
import com.uc.browser.myvideo.data.OldVideoDownloadItem;
import com.uc.browser.myvideo.data.VideoDownloadData;
import com.uc.browser.myvideo.data.VideoDownloadItem;
import com.uc.browser.myvideo.data.VideoHistoryItem;
import com.uc.browser.myvideo.data.VideoIconCache;
import com.uc.browser.myvideo.data.VideoIconCacheItem;
import com.uc.browser.myvideo.data.VideoInfo2;
import com.uc.browser.myvideo.data.VideoInfoData;
import com.uc.browser.myvideo.data.VideoPlayHistoryData;
import com.uc.browser.myvideo.data.VideoPlayHistoryItemData;
import com.uc.browser.myvideo.data.VideoFavouriteItem;
import com.uc.browser.myvideo.data.VideoType;
import com.uc.browser.myvideo.manager.DramaFilterType;
import com.uc.browser.myvideo.view.VideoDownloadViewItemData;
import com.uc.browser.myvideo.view.VideoTaskType;
import com.uc.framework.Message2;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NamedHandler;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.async.AsyncHelper;
import com.uc.util.file.FileUtils;
import com.uc.util.text.StringUtils;
import com.uc.util.system.StoragePaths;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the DownloadObserver of the DownloadTaskManager it creates in getDownloadManager. It is
 * also the NotificationCenter Observer registered in the constructor, so it receives the
 * app-destroyed message in notify.
 */
public final class VideoDownloadManager implements DownloadObserver, Observer {

    /**
     * Static, so every instance shares one list. Entries change only through addAddon and
     * removeAddon, and both ignore null; notifyAddons calls refresh on each one.
     */
    private static final List addons = new ArrayList();

    /**
     * Holds the three stores under "my_video": video_download, video_download_group and
     * old_video_download_group.
     */
    private DataStore prefs;
    /**
     * Written only by saveDownloadGroups under key video_download_group. Changes made by the
     * callbacks stay in memory until one of the paths that call that save runs.
     */
    public VideoInfoData downloadGroups; //根据电影、电视等对下载任务进行归类
    /**
     * Loaded from key video_download. regroupAndSave moves its items into the matching groups and
     * then clears the list.
     */
    public VideoDownloadData videoTasks; //下载任务
    /**
     * Each store is loaded into a fresh object and swapped in only when loadInto reports success.
     * downloadGroups, videoTasks and oldTasks are therefore never null after construction, even
     * when nothing was stored.
     */
    public VideoDownloadManager() {
        prefs = null;
        videoTasks = null;
        oldTasks = null;
        downloadManager = null;
        // Runs the delayed GroupRefreshTask that startSegmentDownload posts after the first
        // segment of a group is queued.
        handler = new NamedHandler(getClass().getName() + "95");
        listeners = new ArrayList();
        stopped = false;
        updateCounter = 0;
        lastSpeedUpdateTime = 0L;
        prefs = DataStore.createDefault();
        videoTasks = new VideoDownloadData();
        // Loading into a separate object means a failed or partial load cannot replace the empty
        // default.
        VideoDownloadData vdd = new VideoDownloadData();
        if (prefs.loadInto("my_video", "video_download", vdd))
            videoTasks = vdd;
        downloadGroups = new VideoInfoData();
        VideoInfoData data = new VideoInfoData();
        if (prefs.loadInto("my_video", "video_download_group", data))
            downloadGroups = data;
        oldTasks = new OldVideoDownloadData();
        OldVideoDownloadData oddd = new OldVideoDownloadData();
        if (prefs.loadInto("my_video", "old_video_download_group", oddd))
            oldTasks = oddd;
        NotificationCenter.getInstance();
        // With this registration, notify runs on app shutdown; it normalises group states and sets
        // stopped.
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_APP_DESTROYED);

    }
    /**
     * Returns true only when the task's download_taskuri equals the URL of the first item in its
     * group's episodeList. onTaskEvent and deleteGroup use it so that group-wide work runs once
     * per group rather than once per segment.
     */
    private boolean isFirstSegment(DownloadTask task) {
        if (task != null) {
            // The group id comes from the task's extras or, failing that, from a URL search over
            // every group; see getTaskGroupId.
            long id = getTaskGroupId(task);
            if (id <= 0L) {
                return false;
            }
            VideoInfo2 r = findEntryById(id);
            if (r == null)
                return false;
            List seglist = r.episodeList;
            if (seglist == null || seglist.size() <= 0)
                return false;
            String savePath = task.getString("download_taskuri");
            return savePath.equals(((VideoDownloadItem)seglist.get(0)).getUrl());
        } else {
            return false;
        }
    }


    /**
     * Prefers the segment count and index stored in the task's extras; for example, count 3 and
     * index 2 gives true. Only when the task carries no positive count does it compare the task
     * URI with the URL of the group's last segment. With a count present and an index that is not
     * last, it returns false without the URL check.
     */
    private boolean isLastSegment(DownloadTask task) {
        if (task != null) {
            int segCount = MyVideoTextUtils.getSegmentCount(task);
            int segIndex = MyVideoTextUtils.getSegmentIndex(task);
            if (segCount > 0) {
                if (segIndex == segCount - 1) {
                    return true;
                }
            } else {
                long id = getTaskGroupId(task);
                if (id <= 0L) {
                    return false;
                }
                VideoInfo2 r = findEntryById(id);
                if (r == null)
                    return false;
                List seglist = r.episodeList;
                if (seglist == null || seglist.size() <= 0)
                    return false;
                String segUrl = task.getString("download_taskuri");
                return segUrl.equals(((VideoDownloadItem)seglist.get(seglist.size() - 1)).getUrl());
            }
        }
        return false;
    }

    /**
     * The flag is set before the write, so dataUpdated is saved together with the task list.
     */
    public final void saveWithFlag(boolean flag) {
        videoTasks.dataUpdated = flag;
        saveVideoTasks();
    }

    public final void saveVideoTasks() {
        prefs.saveUnlocalized("my_video", "video_download", videoTasks);
    }

    // 把视频添加到下载列表
    private long assignEntryId(VideoInfo2 vinfo) {
        // Returns a new id only when no group already matches; a match leaves vinfo out of the
        // list and returns -1. With a positive sourceType, a match means equal sourceType and
        // currentEpisode, and a negative currentEpisode skips the search so the entry is always
        // new. Without a sourceType, a match means equal posterUrl, and an empty posterUrl always
        // gives a new entry.
        long id = -1L;
        int dupIndex = -1;
        if (vinfo.sourceType > 0) {
            int sourceType = vinfo.sourceType;
            int currEpisode = vinfo.currentEpisode;
            if (sourceType > 0 && currEpisode >= 0) {
                List infoList = downloadGroups.videoInfoList;
                if (infoList != null && infoList.size() > 0) {
                    int index = 0;
                    for (Iterator iterator = infoList.iterator(); iterator.hasNext(); index++) {
                        VideoInfo2 saved = (VideoInfo2)iterator.next();
                        if (saved != null && sourceType == saved.sourceType && currEpisode == saved.currentEpisode) {
                            dupIndex = index;
                            break;
                        }
                    }
                }
            }
        } else if (!StringUtils.isEmpty(vinfo.getPosterUrl())) {
            String posterUrl = vinfo.getPosterUrl();
            List infoList = downloadGroups.videoInfoList;
            if (infoList != null && infoList.size() > 0) {
                int index = 0;
                for (Iterator iterator = infoList.iterator(); iterator.hasNext(); index++) {
                    VideoInfo2 saved = (VideoInfo2)iterator.next();
                    if (saved != null && !StringUtils.isEmpty(posterUrl) && posterUrl.equals(saved.getPosterUrl())) {
                        dupIndex = index;
                        break;
                    }
                }
            }
        }
        // The new id is the id of the last list element plus one, or 1 for an empty list. For
        // example, a list whose last entry has id 7 gives 8. The value comes from the last element
        // rather than the largest id, so it depends on list order.
        if (dupIndex < 0) {
            id = 1L;
            List infoList = downloadGroups.videoInfoList;
            if (infoList != null && infoList.size() > 0) {
                id = ((VideoInfo2)downloadGroups.videoInfoList.get(downloadGroups.videoInfoList.size() - 1)).id + 1L;
            }
            vinfo.id = id;
            downloadGroups.videoInfoList.add(vinfo);
        }
        return id;
    }

    /**
     * Keeps only entries whose finished flag is set and whose totalEpisodes is not 1005.
     * onTaskEvent sets finished once a segment's task id has been recorded.
     */
    public final List getVisibleEntries() {
        List visibleList = new ArrayList();
        Iterator iterator = downloadGroups.videoInfoList.iterator();
        do {
            if (!iterator.hasNext())
                break;
            VideoInfo2 vinfo = (VideoInfo2)iterator.next();
            if (vinfo != null && vinfo.totalEpisodes != 1005 && vinfo.finished)
                visibleList.add(vinfo);
        } while (true);
        return visibleList;
    }

    /**
     * Linear scan that returns the first entry with this id. It returns null for an empty list or
     * when nothing matches.
     */
    public final VideoInfo2 findEntryById(long id) {
        List infolist = downloadGroups.videoInfoList;
        if (infolist != null && infolist.size() != 0) {
            Iterator iterator = infolist.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                VideoInfo2 vinfo = (VideoInfo2)iterator.next();
                if (vinfo != null && vinfo.id == id)
                    return vinfo;
            } while (true);
        }
        return null;
    }

    /**
     * Matches url against each entry's posterUrl, which onDownloadRequest fills from
     * VideoSource.description. An empty url never matches.
     */
    public final VideoInfo2 findEntryByUrl(String url) {

        List infolist = downloadGroups.videoInfoList;
        VideoInfo2 result = null;
        if (infolist != null && infolist.size() != 0) {

            Iterator iterator = infolist.iterator();
            VideoInfo2 vinfo = null;

            do {
                if (!iterator.hasNext())
                    break;
                vinfo = (VideoInfo2)iterator.next();
                if (vinfo != null && !StringUtils.isEmpty(url) && url.equals(vinfo.getPosterUrl()))
                {
                    result = vinfo;
                    break;
                }
            } while (true);
        }
        return result;
    }

    /**
     * Episode ids take priority. With a positive videoId it matches only on sourceType and
     * currentEpisode, and it never falls back to the URL even when nothing matches. The URL lookup
     * runs only when id is null or its videoId is not positive. Both branches read the shared
     * manager from MyVideoCacheManager, since this method is static.
     */
    public static VideoInfo2 findEntry(String videoUrl, EpisodeDescribeID id) {
        if (id != null && id.videoId > 0) {
            //获取 VideoDownloadManager 实例
            VideoDownloadManager dm = MyVideoCacheManager.getVideoDownloadManager();
            int sourceType = id.videoId;
            int currEpisode = id.dramaId;
            List infolist = dm.downloadGroups.videoInfoList;
            if (infolist != null && infolist.size() != 0) {
                Iterator iterator = infolist.iterator();
                VideoInfo2 vinfo;
                do {
                    if (!iterator.hasNext())
                        break;
                    vinfo = (VideoInfo2)iterator.next();
                    if (vinfo != null && sourceType == vinfo.sourceType && currEpisode == vinfo.currentEpisode)
                        return vinfo;
                } while (true);
            }
        } else if (!StringUtils.isEmpty(videoUrl)) {
            return MyVideoCacheManager.getVideoDownloadManager().findEntryByUrl(videoUrl);
        }
        return null;
    }

    /**
     * Same id lookup as findEntryById, without its empty-list shortcut. The callback and state
     * paths use this one.
     */
    private VideoInfo2 lookupEntry(long videoId) {
        Iterator iterator = downloadGroups.videoInfoList.iterator();
        VideoInfo2 vinfo;
        do {
            if (!iterator.hasNext())
                break;
            vinfo = (VideoInfo2)iterator.next();
            if (vinfo != null && videoId == vinfo.id)
                return vinfo;
        } while (true);
        return null;
    }

    /**
     * Removes the entry from memory only; the caller must call saveDownloadGroups to persist it,
     * as deleteGroup does.
     */
    public final void removeEntry(long id) {
        VideoInfo2 r = lookupEntry(id);
        if (r != null)
            downloadGroups.videoInfoList.remove(r);
    }

    //把视频任构建成视频片段列表
    private static void addSegment(VideoInfo2 r, VideoDownloadItem v) {
        // The order of calls fixes each segment's index. getSegmentIndex, isFirstSegment,
        // isLastSegment and the chaining in onEvent all rely on list position.
        if (r != null && v != null)
            r.episodeList.add(v);
    }

    /**
     * Returns null when the task has no resolvable group id, so callers can treat unknown tasks
     * and ungrouped tasks alike.
     */
    private VideoInfo2 findEntryForTask(DownloadTask task) {
        long id = getTaskGroupId(task);
        if (id <= 0L) {
            return null;
        } else {
            return findEntryById(id);
        }
    }

    /**
     * Prefers the download_group_id extra that startSegmentDownload writes. For a task without it,
     * every group's segments are searched for one whose URL equals the task URI, and that
     * segment's timestamp is returned; onDownloadRequest and regroupAndSave store the group id
     * there. Returns -1 when the task is null or nothing matches.
     */
    private long getTaskGroupId(DownloadTask task) {
        long taskId = -1L;
        if (task != null) {
            long id = MyVideoTextUtils.getGroupId(task);
            if (id <= 0L) {
                String taskUrl = task.getString("download_taskuri");
                if (!StringUtils.isEmpty(taskUrl)) {
                    if (!StringUtils.isEmpty(taskUrl)) {
                        for (Iterator iterator = downloadGroups.videoInfoList.iterator(); iterator.hasNext();) {
                            VideoInfo2 gi = (VideoInfo2)iterator.next();
                            if (gi != null) {
                                for (Iterator iterator1 = gi.episodeList.iterator(); iterator1.hasNext();) {
                                    VideoDownloadItem vi = (VideoDownloadItem)iterator1.next();
                                    if (vi != null && taskUrl.equals(vi.getUrl()))
                                        return vi.timestamp;
                                }
                            }
                        }
                    }
                }
            } else {
                return id;
            }
        }
        return taskId;
    }

    /**
     * Uses the current_segment_in_the_group extra when it is not negative. Otherwise it returns
     * the position of the first segment in the task's group whose URL equals the task URI. It
     * returns -1 for a null task, an empty URI, an unknown group or no match.
     */
    private int getSegmentIndex(DownloadTask task) {
        int segIndex = -1;
        if (task != null) {
            segIndex = MyVideoTextUtils.getSegmentIndex(task);
            if (segIndex < 0) {
                String savePath = task.getString("download_taskuri");
                if (StringUtils.isEmpty(savePath)) {
                    return -1;
                }
                VideoInfo2 r = findEntryForTask(task);
                if (r == null) {
                    return -1;
                }
                List seglist = r.episodeList;
                for (int i = 0; i < seglist.size(); i++) {
                    VideoDownloadItem vi = (VideoDownloadItem)seglist.get(i);
                    if (vi != null && savePath.equals(vi.getUrl())) {
                        return i;
                    }
                }
            }
        }
        return segIndex;
    }

    /**
     * Uses the total_segment_of_the_group extra when it is positive, otherwise the size of the
     * group's episodeList. It returns -1 for a null task, an empty URI or an unknown group.
     */
    private int getSegmentCount(DownloadTask task) {
        int segCount = -1;
        if (task != null) {
            segCount = MyVideoTextUtils.getSegmentCount(task);
            if (segCount <= 0) {
                String savePath = task.getString("download_taskuri");
                if (StringUtils.isEmpty(savePath)) {
                    return -1;
                } else {
                    VideoInfo2 r = findEntryForTask(task);
                    if (r == null) {
                        return -1;
                    } else {
                        return r.episodeList.size();
                    }
                }
            }
        }
        return segCount;
    }

    /**
     * Returns the entry's own episodeList, so changes to the result change the entry. An unknown
     * id gives a new empty list that is not stored anywhere.
     */
    public final List getSegments(long videoId) {
        VideoInfo2 r = findEntryById(videoId);
        return r != null ? r.episodeList : new ArrayList();
    }

    public static List getSegmentList(VideoInfo2 r) {
        return r != null ? r.episodeList : new ArrayList();
    }

    /**
     * The only place downloadGroups is written. Callbacks call it after group-wide changes and
     * every 52nd event id 8, through the counter in onTaskEvent.
     */
    public final void saveDownloadGroups() {
        prefs.saveUnlocalized("my_video", "video_download_group", downloadGroups);
    }

    //从数据中删除下载任务
    public final void removeOldTask(String filePath) {
        // Scans from the end and removes only the last item whose file path matches. The change
        // stays in memory until saveOldTasks runs.
        if (!StringUtils.isEmpty(filePath)) {
            List infolist = oldTasks.oldVideoDownloadItemList;
            for (int i = infolist.size() - 1; i >= 0; i--) {
                OldVideoDownloadItem item = (OldVideoDownloadItem)infolist.get(i);
                if (item != null && filePath.equals(item.getFilePath())) {
                    infolist.remove(i);
                    break;
                }
            }
        }
    }

    public final void saveOldTasks() {
        prefs.saveUnlocalized("my_video", "old_video_download_group", oldTasks);
    }

    /**
     * Returns 0 for an unknown id, and 1005 when the entry's totalEpisodes is already 1005.
     * Otherwise it starts at 1005 and walks the segments in order. A segment with no task id
     * returns 1003 at once. A segment whose task exists replaces the running value with that
     * task's download_state, except that 1005 keeps it. For example, task states 1005, 1002, 1005
     * give 1002. A segment whose task is not found leaves the value unchanged.
     */
    private int getGroupState(long id) {
        int state = 0;
        VideoInfo2 r = lookupEntry(id);
        if (r == null)
            state = 0;
        else if (r.totalEpisodes == 1005)  //完成
            state = 1005;
        else {
            state = 1005;
            Iterator iterator = r.episodeList.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                VideoDownloadItem item = (VideoDownloadItem)iterator.next();
                if (item != null) {
                    int taskId = item.id;
                    if (taskId <= 0) {
                        state = 1003; //未开始
                        break;
                    }
                    // getTask is given the id that onTaskEvent stored in the segment item. Once
                    // completeGroup has removed the tasks, the early 1005 branch answers instead.
                    DownloadTask dt = getDownloadManager().getTask(taskId);
                    if (dt != null) {
                        int st = dt.getInt("download_state");
                        // a finished segment keeps the state found so far
                        if (st == 1005) {
                            st = state;
                        }
                        state = st;
                    }
                }
            } while (true);
        }
        return state;
    }

    /**
     * Collects entries with sourceType equal to type whose getGroupState is 1005, inserted in
     * ascending currentEpisode order. The inner scan stops only at a strictly larger episode, so
     * equal episodes keep list order. For example, inserting episode 2 into [1, 3] stops at index
     * 1.
     */
    public final VideoGroup getGroupsOfType(int type) {
        VideoGroup vg = new VideoGroup(type);
        Iterator iterator = downloadGroups.videoInfoList.iterator();
        do {
            if (!iterator.hasNext())
                break;
            VideoInfo2 vi = (VideoInfo2)iterator.next();
            if (vi != null && vi.sourceType == type && getGroupState(vi.id) == 1005) {
                int index = 0;
                Iterator iterator1 = vg.entries.iterator();
                do {
                    if (!iterator1.hasNext())
                        break;
                    VideoInfo2 ri = (VideoInfo2)iterator1.next();
                    if (vi.currentEpisode < ri.currentEpisode)
                        break;
                    index++;
                } while (true);
                // When no larger episode was found, index equals the size and the entry is
                // appended at the end.
                if (index == vg.entries.size()) {
                    vg.entries.add(vi);
                } else {
                    vg.entries.add(index, vi);
                }
            }
        } while (true);
        return vg;
    }

    /* 从缓存array 把相同分类的videItem综合到一个数组中。
     */
    public final List getGroupsForDisplay() {
        // Only entries whose totalEpisodes is 1005 are shown. The icon cache maps sourceType to a
        // VideoType index; a positive index inside the enum range selects that value, and anything
        // else gives unknown. teleplay, variety and cartoon entries share a group found by
        // findGroupByType for their sourceType. Every other entry gets a group of its own built
        // from its posterUrl.
        List result = new ArrayList();
        Iterator iterator = downloadGroups.videoInfoList.iterator();
        do {
            if (!iterator.hasNext())
                break;
            VideoInfo2 videoitem = (VideoInfo2)iterator.next();
            if (videoitem != null && videoitem.totalEpisodes == 1005) {  //下载完成的
                VideoType mediaType;
                int sourceType = videoitem.sourceType;
                int typeId = MyVideoCacheManager.getIconCache().getType(sourceType);
                if (sourceType > 0 && typeId > 0 && typeId < VideoType.values().length)
                    mediaType = VideoType.values()[typeId];
                else
                    mediaType = VideoType.unknown;

                switch (mediaType) {  //把场次不同的视频，集合到一起。

                case teleplay:
                case variety:
                case cartoon:
                    VideoGroup group = findGroupByType(result, sourceType);
                    if (group == null) {
                        group = new VideoGroup(sourceType);
                        group.type = mediaType;
                        // The group title comes from the icon cache. When that is empty, the
                        // coverUrl of the entry that created the group is used, and entries added
                        // later do not change it.
                        group.title = MyVideoCacheManager.getIconCache().getTitle(sourceType);
                        if (StringUtils.isEmpty(group.title))
                            group.title = videoitem.getCoverUrl();
                        result.add(group);
                    }
                    group.addEntry(videoitem);
                    break;

                default:
                    VideoGroup videoGroup = new VideoGroup(videoitem.getPosterUrl());
                    videoGroup.groupId = sourceType;
                    videoGroup.title = videoitem.getCoverUrl();
                    videoGroup.addEntry(videoitem);
                    videoGroup.type = mediaType;
                    result.add(videoGroup);
                    break;
                }
            }
        } while (true);
        return result;
    }

    /**
     * A negative sourceType never matches, so callers always get a new group for it.
     */
    private static VideoGroup findGroupByType(List gl, int sourceType) {
        if (sourceType >= 0) {
            Iterator iterator = gl.iterator();
            VideoGroup vg;
            do {
                if (!iterator.hasNext())
                    break;
                vg = (VideoGroup)iterator.next();
                if (vg != null && vg.groupId == sourceType)
                    return vg;
            } while (true);
        }
        return null;
    }

    /**
     * param must hold Integer values under VIDEO_ID and SRC_ID and a list of Integer under
     * DRAMA_ID_LIST; unboxing a missing value throws NullPointerException. The result holds
     * positions within DRAMA_ID_LIST, not drama ids. For example, ids [10, 11, 12] where only 11
     * has status 1005 give [1] for TYPE_DOWNLOADED. A null param returns null.
     */
    public static List filterDramaIds(Map param, int type) {
        List filteredDramaIds = null;
        if (param == null) {
            filteredDramaIds = null;
        } else {

            filteredDramaIds = new ArrayList();
            int videoId = ((Integer)param.get("VIDEO_ID")).intValue();
            int sourceId = ((Integer)param.get("SRC_ID")).intValue();
            List dramaIds = (List)param.get("DRAMA_ID_LIST");
            int i = 0;
            for (Iterator iterator = dramaIds.iterator(); iterator.hasNext();) {
                int dramaId = ((Integer)iterator.next()).intValue();
                EpisodeDescribeID id = new EpisodeDescribeID();
                id.videoId = videoId;
                id.sourceId = sourceId;
                id.dramaId = dramaId;
                // The URL argument is null, so only the episode-id branch of findEntry can find
                // the entry; a missing entry gives status 0, which neither filter accepts.
                int status = getEntryStatus(null, id);
                if (type == DramaFilterType.TYPE_DOWNLOADED) {
                    if (status == 1005) //是否已经下载
                        filteredDramaIds.add(Integer.valueOf(i));
                } else if (type == DramaFilterType.TYPE_PLAYABLE && (
                            status == 1003 ||
                            status == 1006 ||
                            status == 1004 ||
                            status == 1007 ||
                            status == 1002))
                    filteredDramaIds.add(Integer.valueOf(i));
                i++;
            }
        }
        return filteredDramaIds;
    }

    /**
     * Does nothing unless data is the media-player VideoInfo2. Without a video data path it only
     * shows toast 1921. With download false it always enqueues; with download true it enqueues
     * only when isNewEntry, given the title and describeId, finds no group. tryAutoResume calls
     * this with false to restart a failed task.
     */
    public final void onPlayRequest(Object data, boolean download) {
        if (data != null && (data instanceof com.uc.browser.mediaplayer.VideoInfo2)) {
            if (StringUtils.isEmpty(StoragePaths.getVideoDataPath())) {
                //视频存储路径不存在。
                ToastManager.getInstance().show((byte)0, ResourceManager.getInstance().getStrings().getString(1921), 1);
            } else {
                com.uc.browser.mediaplayer.VideoInfo2 rri = (com.uc.browser.mediaplayer.VideoInfo2)data;
                if (!download || isNewEntry(rri.title, rri.describeId)) {
                    //判断是一个新的视频文件。
                    MediaQueueManager.getInstance().enqueue(rri);
                    if (rri.describeId != null && rri.describeId.videoId >= 0 && !StringUtils.isEmpty(rri.referer)) {
                        VideoIconCache iconcache = MyVideoCacheManager.getIconCache();
                        int videoId = rri.describeId.videoId;
                        // Adds an icon cache item only when none exists for this videoId, and
                        // saves the cache at once. A videoId of 0 passes the outer check and
                        // always adds an item, since the lookup runs only for positive ids.
                        if (!(videoId > 0 && iconcache.findItem(videoId) != null)) {
                            VideoIconCacheItem iconItem = new VideoIconCacheItem();
                            iconItem.videoId = videoId;
                            iconItem.setUri(rri.referer);
                            iconItem.setTitle(rri.path);
                            iconcache.iconCache.items.add(iconItem);
                            iconcache.save();
                        }
                    }
                }
            }
        }
    }
    /**
     * Does nothing unless data is a VideoSource with a non-empty episodes list. Without a video
     * data path it only shows toast 1921. It counts stats for the chosen quality and for
     * vs.status, then builds one group entry whose segments are the episode URLs in order, saves
     * the groups, and starts segment 0. Later segments are started one at a time by event 9 in
     * onEvent.
     */
    public final void onDownloadRequest(Object data) {
        if (data != null && (data instanceof VideoSource)) {
            //构建SD卡视频文件的存储路径
            String saveFolder = StoragePaths.getVideoDataPath();
            if (StringUtils.isEmpty(saveFolder)) {
                //视频存储路径不存在。
                ToastManager.getInstance().show((byte)0, ResourceManager.getInstance().getStrings().getString(1921), 1);
            } else {
                VideoSource vs = (VideoSource)data;
                List epList = vs.episodes;
                if (epList != null && epList.size() > 0) {
                    VideoQuality videoQuality = MyVideoCacheManager.getVideoQuality();
                    switch (videoQuality) {
                        case normal:
                            StatsModel.addCustomStats("video_dy91");
                            break;
                        case high:
                            StatsModel.addCustomStats("video_dy92");
                            break;
                        default:
                            StatsModel.addCustomStats("video_dy93");
                            break;
                    }
                    switch (vs.status) {
                        case 0:
                            StatsModel.addCustomStats("video_dy107");
                            StatsModel.addCustomStats("video_dy122");
                            break;
                        case 1:
                            StatsModel.addCustomStats("video_dy109");
                            break;
                        case 2:
                            StatsModel.addCustomStats("video_dy94");
                            StatsModel.addCustomStats("video_dy123");
                            break;
                    }
                    VideoInfo2 videoSave = new VideoInfo2();
                    videoSave.updateIndex = vs.status;
                    // For a loaded source, extraData is written as index.m3u8 into a new folder
                    // under the video path, named by the current time in milliseconds. updateIndex
                    // is forced to 2; later that selects index-based file names in
                    // startSegmentDownload and the m3u8 stats branches.
                    if (vs.isLoaded()) {
                        videoSave.updateIndex = 2;
                        videoSave.detailUrl = ProtoString.valueOf("index.m3u8");
                        String pageUrl = StringUtils.concat(new CharSequence[] { saveFolder, System.currentTimeMillis() + "/" });
                        videoSave.pageUrl = pageUrl == null ? null : ProtoString.valueOf(pageUrl);
                        videoSave.description = vs.title == null ? null : ProtoString.valueOf(vs.title);
                        FileUtils.writeFile(videoSave.getPageUrl(), videoSave.getDetailUrl(), vs.extraData, true);
                        int totalCount = epList.size();
                        // The stats bucket comes from the segment count; for example, 120 segments
                        // fall in the 101 to 300 bucket and count video_dy115.
                        if (totalCount <= 50)
                            StatsModel.addCustomStats("video_dy111");
                        else
                        if (totalCount <= 100)
                            StatsModel.addCustomStats("video_dy113");
                        else
                        if (totalCount <= 300)
                            StatsModel.addCustomStats("video_dy115");
                        else
                            StatsModel.addCustomStats("video_dy117");
                    }
                    // The episode id is kept as videoId in sourceType, sourceId in episodeCount
                    // and dramaId in currentEpisode. findEntry, isNewEntry and assignEntryId match
                    // on these.
                    if (vs.describeId != null && vs.describeId.videoId > 0) {
                        videoSave.sourceType = vs.describeId.videoId;
                        videoSave.episodeCount = vs.describeId.sourceId;
                        videoSave.currentEpisode = vs.describeId.dramaId;
                    }
                    // url goes into coverUrl, which serves as the display title, and description
                    // goes into posterUrl, which findEntryByUrl matches. score holds the segment
                    // count, later passed as the group size when each segment starts.
                    videoSave.coverUrl = vs.url == null ? null : ProtoString.valueOf( vs.url );
                    videoSave.posterUrl = vs.description == null ? null : ProtoString.valueOf( vs.description );

                    videoSave.score = epList.size();
                    videoSave.finished = false;
                    videoSave.flagA = vs.flags;
                    videoSave.flagB = vs.priority;
                    // The id is copied into vs.duration and into every segment's timestamp.
                    // getTaskGroupId falls back to that timestamp for tasks without a group id
                    // extra.
                    long videoId = MyVideoCacheManager.getVideoDownloadManager().assignEntryId(videoSave);
                    vs.duration = videoId;
                    for (Iterator iterator = epList.iterator(); iterator.hasNext();) {
                        String urlPath = (String)iterator.next();
                        VideoDownloadItem savedItem = new VideoDownloadItem();
                        savedItem.timestamp = videoId;
                        savedItem.url = urlPath == null ? null : ProtoString.valueOf( urlPath ); //视频片段URL
                        addSegment(videoSave, savedItem);
                    }
                    // The groups are saved before the first task starts, so the entry and its
                    // segment URLs are stored before any callback for the new task arrives.
                    MyVideoCacheManager.getVideoDownloadManager().saveDownloadGroups();
                    // vs.index and vs.title are reused to carry segment 0's index and URL into
                    // startSegmentDownload, which treats title as the download URL.
                    vs.index = 0;
                    vs.title = (String)epList.get(0);
                    boolean fromSource = vs.isLoaded();
                    String audioPath = videoSave.getPageUrl();
                    startSegmentDownload(vs, videoId, 0, epList.size(), fromSource, audioPath);

                }
            }
        }
    }

    /**
     * Any existing task for the same URL is removed first, so restarting a segment replaces its
     * task. For a loaded source the file is named by the segment index inside the group's folder.
     * Otherwise the name is built from url, index and time in the common video path. The extras
     * carry group id, total and index, so callbacks can map the task to its segment without a URL
     * search. Only segment 0 schedules a GroupRefreshTask, after 2000 ms.
     */
    private void startSegmentDownload(VideoSource vs, long videoId, int currentIndex, int episodeCount, boolean fromSource, String audioPath) {

        String taskName = null;
        DownloadTask dt = getDownloadManager().findEntryTask(vs.title);
        if (dt != null) {
            getDownloadManager().removeTask(dt.getInt("download_taskid"), true);
        }
        String filePath = audioPath;
        if (fromSource) {
            taskName = "" + vs.index;
        } else {
            String fname = FileUtils.toValidFileName(vs.url + "_" + String.valueOf(vs.index) + "_" +  String.valueOf(System.currentTimeMillis()));

            // Names longer than 225 characters are cut to 224; a name of exactly 225 is kept. For
            // example, a 300-character name becomes 224 characters plus ".vdat", 229 in total.
            if (!StringUtils.isEmpty(fname) && fname.length() > 225) {
                fname = fname.substring(0, 224);
            }
            String extension = ".vdat";
            taskName = fname + extension;
            filePath = StoragePaths.getVideoDataPath();
        }

        // The target folder is created when missing; for a loaded source this is the folder
        // onDownloadRequest made for index.m3u8.
        if (!FileUtils.exists(filePath))
            FileUtils.mkdirs(filePath);
        dt = DownloadTask.create(vs.title, filePath, taskName, 0, 3);
        // download_taskrefuri and download_title receive the group's page and title. tryAutoResume
        // reads them back to build a new request.
        dt.setString("download_taskrefuri", vs.description);
        dt.setString("download_title", vs.url);
        dt.putExtra("download_group_id", String.valueOf(videoId));
        dt.putExtra("total_segment_of_the_group", String.valueOf(episodeCount));
        dt.putExtra("current_segment_in_the_group", String.valueOf(currentIndex));
        getDownloadManager().addTask(dt, false, true);
        if (currentIndex == 0)
            handler.postDelayed(new GroupRefreshTask(this, videoId), 2000L);
    }

    /**
     * Uses the same matching as findEntry: the episode id when its videoId is positive, otherwise
     * equality with posterUrl. Returns true when nothing matches, including when neither a usable
     * id nor a referer is given.
     */
    public final boolean isNewEntry(String referer, EpisodeDescribeID id) {
        List infoList = downloadGroups.videoInfoList;
        boolean found = false;
        if (id != null && id.videoId > 0) {
            int sourceType = id.videoId;
            int currEpisode = id.dramaId;
            Iterator iterator = infoList.iterator();
            VideoInfo2 vi;
            do {
                if (!iterator.hasNext())
                    break;
                vi = (VideoInfo2)iterator.next();
                if (vi != null && sourceType == vi.sourceType && currEpisode == vi.currentEpisode) {
                    found = true;
                    break;
                }
            } while (true);
        } else
        if (!StringUtils.isEmpty(referer)) {
            Iterator iterator = infoList.iterator();
            VideoInfo2 vi;
            do {
                if (!iterator.hasNext())
                    break;
                vi = (VideoInfo2)iterator.next();
                if (vi != null && referer.equals(vi.getPosterUrl())) {
                    found = true;
                    break;
                }
            } while (true);
        }
        return !found;

    }

    @Override
    public final void onTaskEvent(int eventId, int ret, DownloadTask dt) {
        // Event 8 records the task in its group. Every other event id, 5 included, is handed to
        // deleteGroup.
        switch (eventId) {
        case 8: // '\b'

            // The task's download_taskid is written into its segment item, and finished is set on
            // the entry. From then on getGroupState, getNextSegmentIndex and getVisibleEntries
            // treat the segment as started.
            if (dt != null) {
                long groupId = getTaskGroupId(dt);
                if (groupId > 0L) {
                    int segIndex = getSegmentIndex(dt);
                    if (segIndex >= 0) {
                        VideoInfo2 r = lookupEntry(groupId);
                        if (r != null) {
                            List segments = getSegmentList(r);
                            if (segIndex < segments.size()) {
                                VideoDownloadItem vi = (VideoDownloadItem)segments.get(segIndex);
                                if (vi != null) {
                                    vi.id = dt.getInt("download_taskid");
                                    r.finished = true;
                                }
                            }
                        }
                    }
                }
            }
            //判断当前任务是不是本系列的第一个?
            if (isFirstSegment(dt)) {
                VideoInfo2 r = findEntryForTask(dt);
                if (r == null) {
                    // Leaving the switch here skips the periodic save counter below.
                    break;
                }
                r.totalEpisodes = 1003;
                notifyAddons();
                VideoNotifier.getInstance();
                MessageDispatcher.sendMessage(1693, 0L);
                Iterator iterator = listeners.iterator();
                do {
                    if (!iterator.hasNext())
                        break;
                    WeakReference ref = (WeakReference)iterator.next();
                    VideoDownloadListener listener = (VideoDownloadListener)ref.get();
                    if (listener != null)
                        listener.onChanged();
                } while (true);
                saveDownloadGroups();
            }
            // The counter climbs to 51 over 51 events and then resets with a save on the next one,
            // so without other saves the groups are written once every 52 events of id 8.
            if (updateCounter > 50) {
                saveDownloadGroups();
                updateCounter = 0;
            } else {
                VideoDownloadManager videodownloadmanager = this;
                videodownloadmanager.updateCounter++;
            }
            break;

        case 5: // '\005'
        default:
            deleteGroup(dt);
            break;
        }
    }

    @Override
    public final void onEvent(int eventId, Object obj) {
        //通过event事件实时更新task 侦听task事件，实时更新下载进度。
        switch (eventId) {

        // Event 2 first offers a task in state 1006 to tryAutoResume. When that restarts it,
        // nothing else runs for this event. Otherwise, unless stopped is set, the task's state is
        // mapped and stored in the entry's totalEpisodes. Listeners and addons are notified either
        // way.
        case 2: // '\002'
            DownloadTask task = (DownloadTask)obj;
            int downloadstatus = task.getInt("download_state");
            boolean isAutoResumeEnable = false;
            if (1006 == downloadstatus)
                isAutoResumeEnable = tryAutoResume(task);
            if (isAutoResumeEnable)
                break;
            if (!stopped && obj != null && (obj instanceof DownloadTask)) {
                int segCount;
                DownloadTask dt = (DownloadTask)obj;
                VideoInfo2 r = findEntryForTask(dt);
                if (r != null && (segCount = getSegmentCount(dt)) > 0) {
                    int segIndex = getSegmentIndex(dt);
                    if (segIndex >= 0) {
                        int status = dt.getInt("download_state");
                        // For a single-segment group, 1007 is stored as 1003 and a 1005 stays as
                        // it is. For 1006, size stats are counted when the total size is known,
                        // otherwise video_dy159.
                        if (segCount == 1) {
                            if (status == 1007)
                                status = 1003;
                            else
                            if (status == 1006) {
                                StatsModel.addCustomStats("video_dy121");
                                if (dt.getTotalSize() > 0L) {
                                    DownloadStatsReporter.addSizeStats(dt.getTotalSize(), false);
                                } else {
                                    StatsModel.addCustomStats("video_dy159");
                                }
                                DownloadStatsReporter.reportDownloadStats(dt, r.hidden);
                            }
                        } else {
                            // For multi-segment groups, 1002, 1007 and 1005 all become 1003. One
                            // finished segment therefore never marks the group 1005; only
                            // completeGroup does that for them.
                            if (status == 1002 || status == 1007 || status == 1005) {
                                status = 1003;
                            }
                            if (status == 1006) {
                                // updateIndex 2 marks a group built from a loaded source, so its
                                // 1006 events are reported with the m3u8 stats and the group's
                                // description.
                                if (r.updateIndex == 2) {
                                    StatsModel.addCustomStats("video_dy120");
                                    DownloadStatsReporter.reportM3u8Stats(dt, r.description == null ? null : r.description.toString());
                                } else {
                                    DownloadStatsReporter.reportDownloadStats(dt, r.hidden);
                                }
                            }
                        }
                        // The mapped state overwrites the group state on every event, so the last
                        // segment event seen decides what getGroupState and the display lists
                        // report until completeGroup runs.
                        if (r.totalEpisodes != status)
                            r.totalEpisodes = status;
                    }
                }
            }
            notifyProgressListeners(); //通知加载更新
            notifyAddons();
            break;

        // Event 9 first chains the next segment. When the task is not the last in the list, the
        // segment after it starts with the group's score as count, the group's pageUrl as folder,
        // and index naming when updateIndex is 2. The last segment starts nothing here.
        case 9: // '\t'
            {
                if (obj != null && (obj instanceof DownloadTask)) {
                    DownloadTask task0 = (DownloadTask) obj;
                    VideoInfo2 r0 = findEntryForTask(task0);
                    if (r0 != null) {
                        List seglist = r0.episodeList;
                        int currentIndex = getSegmentIndex(task0);
                        if (currentIndex >= 0 && currentIndex < seglist.size() - 1) {
                            VideoDownloadItem vi0 = (VideoDownloadItem) seglist.get(currentIndex + 1);
                            if (vi0 != null) {
                                VideoSource source = new VideoSource();
                                source.description = r0.getPosterUrl();
                                source.url = r0.getCoverUrl();
                                source.index = currentIndex + 1;
                                source.title = vi0.getUrl();
                                boolean fromSource = r0.updateIndex == 2;
                                long videoId = r0.id;
                                // The index is raised before the call, because
                                // startSegmentDownload writes it into the new task's
                                // current_segment_in_the_group extra.
                                currentIndex++;
                                startSegmentDownload(source, videoId, currentIndex, r0.score, fromSource, r0.getPageUrl());
                            }
                        }
                    }
                }
                //下载完成后从任务列表中删除。
                if (obj != null && (obj instanceof DownloadTask)) {
                    DownloadTask dt = (DownloadTask) obj;
                    VideoInfo2 r = findEntryForTask(dt);
                    // updateTime adds up the bytes of finished segments. For example, after
                    // segments of 100 and 200 bytes it is 300, which event 3 adds to the running
                    // segment's bytes.
                    if (r != null)
                        r.updateTime += dt.getDownloadedSize();
                    // Only the last segment finishes the group: completeGroup stores file paths
                    // and removes the tasks, then done listeners, addons and message 1663 are
                    // notified and the task list is saved with its flag set.
                    if (isLastSegment(dt)) {
                        completeGroup(dt);
                        notifyDoneListeners();
                        notifyAddons();
                        MyVideoCacheManager.getVideoDownloadManager().saveWithFlag(true);
                        VideoNotifier.getInstance();
                        MessageDispatcher.sendMessage(1663, 0L);
                        String taskId = dt.getExtra("download_group_id");
                        if (!StringUtils.isEmpty(taskId)) {
                            long tid = -1L;
                            try {
                                tid = Long.parseLong(taskId);
                            } catch (Exception exception) {
                                // An unparsable group id leaves the switch, skipping only the
                                // completion stats below; the group has already been completed.
                                break;
                            }
                            VideoInfo2 r2 = lookupEntry(tid);
                            if (r2 != null) {
                                int ui = r2.updateIndex;
                                if (ui == 0) {
                                    StatsModel.addCustomStats("video_dy108");
                                } else if (ui == 1) {
                                    StatsModel.addCustomStats("video_dy110");
                                } else if (ui == 2) {
                                    StatsModel.addCustomStats("video_dy95");
                                }
                                // Groups not from a loaded source count size stats only when score
                                // is 1, a single segment. Loaded groups count a bucket by segment
                                // total, for example 40 segments counts video_dy112.
                                if (ui != 2) {
                                    if (r2.score == 1) {
                                        DownloadStatsReporter.addSizeStats(dt.getTotalSize(), true);
                                        if (r2.favourite)
                                            StatsModel.addCustomStats("video_dy161");
                                    }
                                } else {

                                    List segmentList = getSegments(tid);
                                    if (segmentList != null) {
                                        int size = segmentList.size();
                                        if (size <= 50) {
                                            StatsModel.addCustomStats("video_dy112");
                                        } else if (size <= 100) {
                                            StatsModel.addCustomStats("video_dy114");
                                        } else if (size <= 300) {
                                            StatsModel.addCustomStats("video_dy116");
                                        } else {
                                            StatsModel.addCustomStats("video_dy118");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
        // Event 3 updates the entry's running figures: createTime is updateTime plus this task's
        // bytes, region is the segment index, and playTime is the task's total size when known.
        // rank is a whole-group percentage in which each segment has an equal share.
        case 3: // '\003'
            //当前下载任务进行中，
            if (obj != null && (obj instanceof DownloadTask)) {
                DownloadTask dt = (DownloadTask) obj;
                long id = getTaskGroupId(dt);
                if (id > 0L) {
                    int segCount = getSegmentCount(dt);
                    if (segCount > 0) {
                        int segIndex = getSegmentIndex(dt);
                        if (segIndex >= 0) {
                            VideoInfo2 r = lookupEntry(id);
                            if (r != null) {
                                r.createTime = r.updateTime + dt.getDownloadedSize();
                                r.region = segIndex;
                                if (dt.getTotalSize() > 0L)
                                    r.playTime = dt.getTotalSize();
                                segIndex++;
                                long contentLen = dt.getTotalSize();
                                long currentLen = dt.getDownloadedSize();
                                // Worked example: 4 segments, second segment (index 1) with 50 of
                                // 200 bytes done. The share is 25, the base is (2 - 1) * 25 = 25,
                                // and 25 * 50 / 200 adds 6.25, so rank becomes 31 after
                                // truncation.
                                float percent = 100F / (float) segCount; //根据选集数目算单集占的百分比
                                int progress = (int) ((float) (segIndex - 1) * percent);
                                if (contentLen > 0L)
                                    progress = (int) ((float) progress + (percent * (float) currentLen) / (float) contentLen);
                                // A value of 100 on any segment but the last is shown as 99, so
                                // only the last segment reports 100.
                                r.rank = segIndex != segCount && progress == 100 ? 99 : progress;
                                r.extraList.add(Integer.valueOf(dt.getInt("download_speed")));
                                new StringBuilder("speed seg: ").append(dt.getInt("download_speed"));
                            }
                        }
                    }
                }
            }
            System.currentTimeMillis();
            long l = lastSpeedUpdateTime;
            // Entry fields update on every event, but progress listeners are called at most once
            // per 1000 ms.
            if (System.currentTimeMillis() - lastSpeedUpdateTime >= 1000L) {
                lastSpeedUpdateTime = System.currentTimeMillis();
                notifyProgressListeners();
            }
            break;
        }
    }
    /**
     * Applies only to tasks with at most one segment, an error type not starting with "de7", a
     * connected network, a resumable task, a supported referer page, a non-zero downloaded size
     * and a group whose flagA is 0. The first failure of a segment item sets completed on it and
     * favourite on the group, then sends a new play request. That returns true, so onEvent skips
     * its usual handling. A later failure sets paused once and returns false, so each item gets
     * one automatic retry.
     */
    private boolean tryAutoResume(DownloadTask task) {
        boolean ret = false;
        if(task != null && MyVideoTextUtils.getSegmentCount(task) <= 1 && !task.getString("download_errortype").startsWith("de7") && NetworkUtil.isNetworkConnected()) {
            if(task.isResumable() && !StringUtils.isEmpty(task.getString("download_taskrefuri")) && 0L != task.getDownloadedSize()) {
                if(MyVideoTextUtils.isSupportedPage(task.getString("download_taskrefuri"))) {
                    VideoInfo2 r = findEntryForTask(task);
                    if(r == null)
                        return false;
                    if(r.flagA != 0)
                        return false;
                    List segments = getSegmentList(r);
                    VideoDownloadItem item = null;
                    if(segments != null) {
                        for(Iterator it = segments.iterator(); it.hasNext(); ) {
                            VideoDownloadItem segment = (VideoDownloadItem)it.next();
                            // The item is found by the task id that onTaskEvent stored, so a
                            // segment whose id was never recorded is never retried.
                            if(segment.id == task.getInt("download_taskid")) {
                                item = segment;
                                break;
                            }
                        }
                    }
                    if(item != null) {
                        if(!item.completed) {
                            ret = true;
                            StatsModel.addCustomStats("video_dy162");
                            if(r != null)
                                r.favourite = true;
                            item.completed = true;
                            StreamInfo streamInfo = new StreamInfo();
                            AsyncHelper.getInstance();
                            VideoSource videosource = new VideoSource();
                            videosource.description = task.getString("download_taskrefuri");
                            videosource.url = task.getString("download_title");
                            videosource.sourceType = 0;
                            // The group's flagB and episode id are copied into the request, so the
                            // retried request carries the same priority and the same describeId as
                            // the first one.
                            String taskId = task.getExtra("download_group_id");
                            if(!StringUtils.isEmpty(taskId)) {
                                long tid = Long.parseLong(taskId);
                                VideoInfo2 groupInfo = MyVideoCacheManager.getVideoDownloadManager().findEntryById(tid);
                                videosource.priority = groupInfo.flagB;
                                int sourcetype = groupInfo.sourceType;
                                if(sourcetype > 0) {
                                    EpisodeDescribeID episodeid = new EpisodeDescribeID();
                                    episodeid.videoId = sourcetype;
                                    episodeid.sourceId = groupInfo.episodeCount;
                                    episodeid.dramaId = groupInfo.currentEpisode;
                                    videosource.describeId = episodeid;
                                }
                            }
                            com.uc.browser.mediaplayer.VideoInfo2 videoInfo2 = MyVideoTaskDispatcher.createRequest(videosource);
                            videoInfo2.callback = MyVideoTaskDispatcher.getInstance();
                            // Passing false skips the isNewEntry check, so the request is queued
                            // even though the group already exists.
                            MyVideoCacheManager.getVideoDownloadManager().onPlayRequest(videoInfo2, false);
                        } else
                        if(!item.paused) {
                            item.paused = true;
                            StatsModel.addCustomStats("video_dy160");
                        }
                    }
                }
            }
        }
        return ret;
    }
    /**
     * For each segment whose task still exists, the full path (task path, separator, task name)
     * and the downloaded size are stored on the item before the task is removed. Reading them
     * first matters: once removed, getTask can no longer supply them. The group is then marked
     * 1005 and saved, and getPlayableUris and getDownloadedSize read the stored values from then
     * on.
     */
    private void completeGroup(DownloadTask task) {
        VideoInfo2 r = findEntryForTask(task);
        if(r != null) {
            Iterator iterator = getSegmentList(r).iterator();
            VideoDownloadItem vi;
            do {
                if(!iterator.hasNext())
                    break;
                vi = (VideoDownloadItem)iterator.next();
                if(vi != null) {
                    DownloadTask taskseg = getDownloadManager().getTask(vi.id);
                    //保存下载路径
                    if(taskseg != null) {
                        vi.setPath((new StringBuilder()).append(taskseg.getString("download_taskpath")).append(File.separator).append(taskseg.getString("download_taskname")).toString());
                        vi.progress = taskseg.getDownloadedSize();
                        getDownloadManager().removeTask(taskseg.getInt("download_taskid"), false);
                    }
                }
            } while(true);
            r.totalEpisodes = 1005;
            saveDownloadGroups();
        }
    }
    /**
     * Acts only when the task is the first segment of a known group. It removes every segment's
     * task with the flag true, drops the entry, saves and shows toast 1930. Events for other
     * segments are ignored.
     */
    private void deleteGroup(DownloadTask task) {
        if(!StringUtils.isEmpty(task.getString("download_taskuri"))) {
            if(isFirstSegment(task)) {
                VideoInfo2 r = findEntryForTask(task);
                if(r != null) {
                    for(Iterator iter = r.episodeList.iterator(); iter.hasNext(); ) {
                        VideoDownloadItem item = (VideoDownloadItem)iter.next();
                        if(item != null)
                            getDownloadManager().removeTask(item.id, true);
                    }

                    MyVideoCacheManager.getVideoDownloadManager().removeEntry(r.id);
                    MyVideoCacheManager.getVideoDownloadManager().saveDownloadGroups();
                    showErrorToast();
                }
            }
        }
    }
    /**
     * Built on first use with this as the observer and task type 3, so no task callbacks arrive
     * before something calls this method.
     */
    public final DownloadTaskManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new DownloadTaskManager(VideoNotifier.getContext(), this);
            downloadManager.setTaskType(3);
        }
        return downloadManager;
    }

    /**
     * The "de701" check comes before the broader "de7" check so that it gets its own string. For
     * example "de702" gives string 1940 and "de503" gives 1938. Empty or unmatched codes keep
     * 1941.
     */
    public static String getErrorMessage(String code) {

        String message = ResourceManager.getInstance().getStrings().getString(1941);
        if (!StringUtils.isEmpty(code)) {
            if (code.startsWith("de701"))
                message = ResourceManager.getInstance().getStrings().getString(1939);
            else
            if (code.startsWith("de999"))
                message = ResourceManager.getInstance().getStrings().getString(1941);
            else
            if (code.startsWith("de7"))
                message = ResourceManager.getInstance().getStrings().getString(1940);
            else
            if (code.startsWith("de4") || code.startsWith("de5") || code.startsWith("de6") || code.startsWith("de8"))
                message = ResourceManager.getInstance().getStrings().getString(1938);
        }
        return message;
    }

    /**
     * Equal values show one formatted size. Otherwise the result reads size, "/", then the current
     * size, or string 1177 when the current size is negative. For example (2048, 1024) shows both
     * sizes separated by a slash.
     */
    public static String formatProgress(long size, long currentSize) {
        String progress;
        if(size == currentSize) {
            progress = FileUtils.formatSize((float) currentSize);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(FileUtils.formatSize((float) size)).append("/");
            if(currentSize < 0L)
                sb.append(ResourceManager.getInstance().getStrings().getString(1177));
            else
                sb.append(FileUtils.formatSize((float) currentSize));
            progress = sb.toString();
        }
        return progress;
    }

    /**
     * Sums the size of every non-null old item, through the shared manager. The addition sits in
     * the loop's update clause, so it runs after each item is read.
     */
    public static long getOldTasksTotalSize() {
        List tasks = MyVideoCacheManager.getVideoDownloadManager().oldTasks.oldVideoDownloadItemList;
        long size = 0L;
        if(tasks == null || tasks.size() == 0)
            size = 0L;
        else {
            OldVideoDownloadItem item;
            for(Iterator iterator = tasks.iterator(); iterator.hasNext(); size = item != null ? size + item.size : size)
                item = (OldVideoDownloadItem)iterator.next();

        }
        return size;
    }
    //构建下载任务的视图数据。
    public static List getOldTaskItems() {
        // Each old item becomes a view item marked oldTask and successful, unchecked, of unknown
        // type and with one episode. Its file path is carried along so removeOldTask can later
        // match it.
        List dowloadingItems = new ArrayList();
        Iterator iterator = MyVideoCacheManager.getVideoDownloadManager().oldTasks.oldVideoDownloadItemList.iterator();
        do {
            if(!iterator.hasNext())
                break;
            OldVideoDownloadItem oi = (OldVideoDownloadItem)iterator.next();
            if(oi != null) {
                VideoDownloadViewItemData item = new VideoDownloadViewItemData();
                item.taskType = VideoTaskType.oldTask;
                item.groupDownloadSuccess = true;
                item.checked = false;
                item.title = oi.title == null ? null : oi.title.toString();
                item.oldTaskFilePath = oi.getFilePath();
                item.downloadSizeText = FileUtils.formatSize((float) oi.size);
                item.dramaType = VideoType.unknown;
                item.episodeCount = 1;
                dowloadingItems.add(item);
            }
        } while(true);
        return dowloadingItems;
    }
    /**
     * Returns 0 when findEntry finds nothing, otherwise the combined state from getGroupState for
     * that entry.
     */
    public static int getEntryStatus(String url, EpisodeDescribeID id) {
        VideoDownloadManager dm = MyVideoCacheManager.getVideoDownloadManager();
        VideoInfo2 r = findEntry(url, id);
        int status = 0;
        if(r == null) {
            status = 0; //任务不存在
        } else {
            status = dm.getGroupState(r.id);
        }
        return status;
    }

    /** Loads the stores the init task works on: downloads, history and video infos. */
    public static void prepareInit() {
        MyVideoCacheManager.getDownloadManager();
        MyVideoCacheManager.getHistoryManager();
        MyVideoCacheManager.getIconCache();
    }

    /** Reads the segment tasks again, with those the download service recorded meanwhile. */
    public static void resetTasks() {
        VideoDownloadManager dm = MyVideoCacheManager.getDownloadManager();
        // Unlike the constructor, a failed load leaves the current videoTasks in place instead of
        // an empty default.
        VideoDownloadData saved = new VideoDownloadData();
        if (dm.prefs.loadInto("my_video", "video_download", saved))
            dm.videoTasks = saved;
    }

    /**
     * Reads the old "videoplayer"/"history" store and copies each non-null item's title and URL
     * into a new history item. The history store is saved once at the end.
     */
    public static void migrateHistory() {

        VideoHistoryManager historyManager = MyVideoCacheManager.getHistoryManager();
        VideoPlayHistoryData data = new VideoPlayHistoryData();
        historyManager.settings.loadInto("videoplayer", "history", data);
        for(Iterator iterator = data.items.iterator(); iterator.hasNext(); ) {
            VideoPlayHistoryItemData hi = (VideoPlayHistoryItemData)iterator.next();
            if(hi == null)
                continue;
            VideoHistoryItem item = new VideoHistoryItem();
            item.setTitle(hi.title == null ? null : hi.title.toString());
            item.setPageURL(hi.url == null ? null : hi.url.toString());
            historyManager.videoHistory.items.add(item);
        }
        historyManager.save();
    }

    public static void loadVideoInfoCache() {

        VideoNotifier notifier = VideoNotifier.getInstance();
        // The synchronous message 1657 is expected to return a List of VideoInfo. Items with a
        // videoId that is not positive are skipped, and each of the others is copied field by
        // field into a favourite item.
        Object obj = notifier.sendMessageSync(1657);
        if(obj != null) {

            List infolist = (List)obj;
            if(infolist != null && infolist.size() != 0) {
                for(Iterator iterator = infolist.iterator(); iterator.hasNext(); ) {
                    VideoInfo vi = (VideoInfo)iterator.next();
                    if(vi.videoId <= 0)
                        continue;
                    VideoFavouriteItem item = new VideoFavouriteItem();
                    item.setActors(vi.actors);
                    item.setChannel(vi.channel);
                    item.setDirectors(vi.directors);
                    item.setGenres(vi.genres);
                    item.setImageURL(vi.imageUrl);
                    item.lastIndex = vi.lastIndex;
                    item.lastPlayIndex = vi.lastPlayIndex;
                    item.setLastUpdateTime(vi.lastUpdateTime);
                    item.setNextPageUrl(vi.nextPageUrl);
                    item.setPageURL(vi.pageUrl);
                    item.videoId = vi.videoId;
                    item.status = vi.status;
                    item.setTitle(vi.title);
                    item.total = vi.total;
                    item.type = vi.type;
                    item.year = vi.year;
                    MyVideoCacheManager.getFavouriteManager().addItem(item);
                }

                // Saved once after the loop, and only when the returned list was non-empty.
                MyVideoCacheManager.getFavouriteManager().save();
            }
        }
    }

    /**
     * Shows string 2007 in a text view sized and coloured from resources, with equal margins on
     * all sides, between two centered rows and above a positive button.
     */
    public static void showInfoDialog() {

        ResourceManager.getInstance().getStrings();
        DialogBuilder2 builder = DialogBuilder2.create(VideoNotifier.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = (int)ResourceStrings.getDimension(R.dimen.addon_detail_dialog_detail_margin);
        lp.setMargins(margin, margin, margin, margin);
        TextView tview = new TextView(VideoNotifier.getContext());
        tview.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)ResourceStrings.getDimension(R.dimen.dialog_item_text_size));
        tview.setTextColor(ResourceStrings.getColor("dialog_text_color"));
        tview.setText(ResourceStrings.getString(2007));
        builder.addCenteredRow();
        builder.addView(tview, lp);
        builder.addCenteredRow();
        builder.addPositiveButton();
        builder.show();

    }
    //按视频进行处理。
    public final void toggleDownload(long videoId) {
        // Works on the segment chosen by getNextSegmentIndex. If it has a task, states 1003, 1002
        // and 1007 pause it, 1005 leaves it alone, and any other state resumes it. A segment with
        // no task is started the same way event 9 starts the next one. An unknown task id returns
        // before the stats.
        VideoInfo2 r = findEntryById(videoId);
        if (r != null) {
            List seglist = r.episodeList;
            int segIndex = getNextSegmentIndex(seglist);
            if (segIndex >= 0 && segIndex < seglist.size()) {
                VideoDownloadItem item = (VideoDownloadItem)seglist.get(segIndex);
                if (item != null) {
                    int taskId = item.id;
                    if (taskId > 0) {
                        DownloadTask dt = getDownloadManager().getTask(taskId);
                        if (dt == null) {
                            return;
                        }
                        boolean b0, b1, b2;
                        b0 = (dt.getInt("download_state") == 1003);
                        b1 = (dt.getInt("download_state") == 1002);
                        b2 = (dt.getInt("download_state") == 1007);
                        if (b0 || b1 || b2) {
                            getDownloadManager().pauseTask(taskId);
                        } else {
                            b0 = (dt.getInt("download_state") == 1005);
                            if (!b0) {
                                getDownloadManager().resumeTask(taskId, true);
                            }
                        }
                    } else {
                        VideoInfo2 r0 = lookupEntry(videoId);
                        if (r0 != null && item != null) {
                            VideoSource source = new VideoSource();
                            source.description = r0.getPosterUrl();
                            source.url = r0.getCoverUrl();
                            source.index = segIndex;
                            source.title = item.getUrl();
                            boolean updForm = r0.updateIndex == 2;
                            startSegmentDownload(source, r0.id, segIndex, r0.score, updForm, r0.getPageUrl());
                        }
                    }
                    // Stats are counted only when the group state is 1006, and the key depends on
                    // whether updateIndex is 2 or 0.
                    if (r.totalEpisodes == 1006) {
                        int updateIndex = r.updateIndex;
                        if (2 == updateIndex)
                            StatsModel.addCustomStats("video_dy123");
                        else
                            if (updateIndex == 0)
                                StatsModel.addCustomStats("video_dy122");
                    }
                }
            }
        }
    }
    /**
     * Returns -1 for a null or empty list and 0 for a single segment. Otherwise i becomes the
     * first segment without a task id, or -1 when all have one, and lastStarted the segment before
     * it.
     */
    public final int getNextSegmentIndex(List list) {
        int index = -1;
        if (list != null && list.size() != 0) {
            if (list.size() == 1) {
                index = 0;
            } else {
                int i = 0;
                int lastStarted = -1;
                do {
                    if (i >= list.size()) {
                        i = -1;
                        break;
                    }
                    VideoDownloadItem item = (VideoDownloadItem)list.get(i);
                    if (item.id <= 0)
                        break;
                    lastStarted = i;
                    i++;
                } while (true);
                // no segment has been started yet, begin with the first one
                if (lastStarted < 0)
                    return i;
                // If the last started segment's task is in 1005 and an unstarted segment follows
                // it, that unstarted index is returned, otherwise lastStarted. For example, ids
                // [5, 6, 0] with task 6 in 1005 give 2. A missing task gives -1.
                VideoDownloadItem v1 = (VideoDownloadItem)list.get(lastStarted);
                if (v1 != null) {
                    DownloadTask task = getDownloadManager().getTask(v1.id);
                    if (task != null) {
                        int state = task.getInt("download_state");
                        return state == 1005 && state != list.size() - 1 && i > 0 && i < list.size() ? i : lastStarted;
                    }
                }
            }
        }
        return index;
    }

    /**
     * Returns null when no entry matches or its state is not 1005. The stored path of each segment
     * becomes a file URI when it names an existing regular file. The list is returned only when
     * every segment produced one; for example, one missing file among three gives null.
     */
    public static List getPlayableUris(String videoUrl, EpisodeDescribeID describeId) {
        List filePaths = new ArrayList();
        List segmentList = null;
        VideoInfo2 vi = findEntry(videoUrl, describeId);
        if (vi == null) {
            return null;
        } else {
            if (vi.totalEpisodes != 1005)
                return null;
            List list0 = getSegmentList(vi);
            //获取视频片段
            Iterator iterator = list0.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                VideoDownloadItem v1 = (VideoDownloadItem)iterator.next();
                if (v1 != null) {
                    String filePath = v1.getPath();
                    if (!StringUtils.isEmpty(filePath)) {
                        File file = new File(filePath);
                        if (file.exists() && !file.isDirectory())
                            filePaths.add(Uri.fromFile(file).toString());
                    }
                }
            } while (true);

            if (filePaths.size() == list0.size())
                segmentList = filePaths;
        }
        return segmentList;
    }

    /**
     * sourceType becomes videoId and currentEpisode becomes startPosition. The URLs are added in
     * list order by the for loop's update clause, so the loop body is empty.
     */
    public static MediaItemInfo buildPlayItem(VideoInfo2 vi, List playList) {
        MediaItemInfo item = new MediaItemInfo();
        item.pageUrl = vi.getPosterUrl();
        item.title = vi.getCoverUrl();
        item.videoId = vi.sourceType;
        item.startPosition = vi.currentEpisode;
        item.state = PlaybackFlags.DOWNLOADED;
        if (playList != null) {
            for (Iterator iterator = playList.iterator(); iterator.hasNext(); item.addUrl((String)iterator.next()))
                ;
        }
        return item;
    }

    /**
     * Each item's group is looked up by its timestamp. For groups in state 1005 the stored
     * progress set by completeGroup or regroupAndSave counts. Otherwise the live task's total size
     * counts when the task still exists, and items without a task add nothing.
     */
    public final long getDownloadedSize(List segList) {

        long downloadedSize = 0L;
        for (Iterator iterator = segList.iterator(); iterator.hasNext();) {
            VideoDownloadItem item = (VideoDownloadItem)iterator.next();
            if (item == null)
                continue;
            int totalEpisodes = findEntryById(item.timestamp).totalEpisodes;
            if (totalEpisodes == 1005) {
                downloadedSize += item.progress;
                continue;
            }
            DownloadTask dt = getDownloadManager().getTask(item.id);
            if (dt != null)
                downloadedSize += dt.getTotalSize();
        }

        return downloadedSize;
    }

    /**
     * Cleared weak references are skipped but stay in the list.
     */
    private void notifyProgressListeners() {
        for(Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            WeakReference ref = (WeakReference)iterator.next();
            VideoDownloadListener listener = (VideoDownloadListener)ref.get();
            if(listener != null)
                listener.onProgress();
        }
    }

    private void notifyDoneListeners() {
        for(Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            WeakReference ref = (WeakReference)iterator.next();
            VideoDownloadListener listener = (VideoDownloadListener)ref.get();
            if(listener != null)
                listener.onDone();
        }
    }

    /**
     * Scans from the end and removes only the first match found; entries whose referent has been
     * cleared are left in place.
     */
    public final void removeListener(VideoDownloadListener listener) {
        for(int index = listeners.size() - 1; index >= 0; index--) {
            VideoDownloadListener item = (VideoDownloadListener)((WeakReference)listeners.get(index)).get();
            if(item != null && listener.equals(item)) {
                listeners.remove(index);
                break;
            }
        }

    }

    /**
     * Static, so every instance's callbacks refresh the same addons.
     */
    private static void notifyAddons() {
        for(Iterator iterator = addons.iterator(); iterator.hasNext();) {
            Addon addon = (Addon)iterator.next();
            addon.refresh();
        }

    }

    public static void addAddon(Addon addon) {
        if(addon != null)
            addons.add(addon);
    }

    public static void removeAddon(Addon addon) {
        if(addon != null)
            addons.remove(addon);
    }

    /**
     * Moves the flat videoTasks items into their groups. Consecutive items with the same timestamp
     * form one run, and each run is handled as one group.
     */
    public final void regroupAndSave() {
        List items = videoTasks.videoDownloadItemList;
        if(items == null || items.size() == 0)
            return;
        long id = 0L;
        List last = null;
        List groupList = new ArrayList();
        items = videoTasks.videoDownloadItemList;
        // Worked trace for timestamps [4, 4, 7]. Index 0 differs from the starting id 0 and opens
        // [a]. Index 1 matches and makes [a, b]. Index 2 is last and differs, so [a, b] is added
        // and [c] is opened and added. A single item forms one run.
        for(int index = 0; index < items.size(); index++) {
            VideoDownloadItem item = (VideoDownloadItem)items.get(index);
            if(item != null) {
                long cid = item.timestamp;
                if(items.size() == 1) {
                    last = new ArrayList();
                    last.add(item);
                    groupList.add(last);
                } else
                if(index == items.size() - 1 && cid == id) {
                    last.add(item);
                    if(last != null)
                        groupList.add(last);
                } else
                if(index == items.size() - 1 && cid != id) {
                    if(last != null)
                        groupList.add(last);
                    last = new ArrayList();
                    last.add(item);
                    groupList.add(last);
                } else
                if(cid != id) {
                    if(last != null)
                        groupList.add(last);
                    id = cid;
                    last = new ArrayList();
                    last.add(item);
                } else {
                    last.add(item);
                }
            }
        }

        List group;
        VideoInfo2 r;
        for(Iterator iterator2 = groupList.iterator(); iterator2.hasNext(); ) {
            group = (List)iterator2.next();
            if(group != null && group.size() > 0) {
                VideoDownloadItem vi = (VideoDownloadItem)group.get(0);
                r = findEntryById(vi.timestamp);
                // Runs whose group is missing or not yet finished are skipped, and the clear below
                // drops their items.
                if(r != null && r.finished) {
                    int completedCount = 0;
                    Iterator v11 = group.iterator();
                    do {
                        if(!v11.hasNext())
                            break;
                        VideoDownloadItem item = (VideoDownloadItem)v11.next();
                        if(item != null) {
                            int taskId = item.id;
                            if(taskId > 0) {
                                DownloadTask task = getDownloadManager().getTask(taskId);
                                // Only tasks in state 1005 count as completed. Their full path and
                                // total size are stored on the item before any task is removed.
                                if(task != null && task.getInt("download_state") == 1005) {
                                    completedCount++;
                                    item.setPath((new StringBuilder()).append(task.getString("download_taskpath")).append(File.separator).append(task.getString("download_taskname")).toString());
                                    item.progress = task.getTotalSize();
                                }
                            }
                            addSegment(r, item);
                        }
                    } while(true);
                    // When every item in the run completed, the group is marked 1005 and the tasks
                    // are removed, with stored paths taking their place. Otherwise the group is
                    // set to 1004.
                    if(group.size() > 0 && group.size() == completedCount) {
                        r.totalEpisodes = 1005;
                        Iterator otherIterator = group.iterator();
                        VideoDownloadItem item;
                        do {
                            if(!otherIterator.hasNext())
                                break;
                            item = (VideoDownloadItem)otherIterator.next();
                            if(item != null) {
                                int taskId = item.id;
                                if(taskId > 0)
                                    getDownloadManager().removeTask(taskId, false);
                            }
                        } while(true);
                    } else {
                        r.totalEpisodes = 1004;
                    }
                }
            }
        }

        // The flat list is cleared and both stores are saved, so this migration does not run again
        // on the same items.
        videoTasks.videoDownloadItemList.clear();
        saveVideoTasks();
        saveDownloadGroups();
    }
    @Override
    public final void notify(Message2 msg) {
        // Every group in state 1003, 1007 or 1002 is rewritten as 1004 before saving. stopped then
        // keeps later event-2 updates from changing group states. This works on the shared manager
        // rather than on this instance.
        if(msg.type == NotificationCenter.NOTIFY_APP_DESTROYED) {
             VideoDownloadManager dm = MyVideoCacheManager.getVideoDownloadManager();
             for (Iterator iterator = dm.downloadGroups.videoInfoList.iterator(); iterator.hasNext();) {
                VideoInfo2 item = (VideoInfo2)iterator.next();
                if (item != null) {
                   StringBuilder stringbuilder = new StringBuilder("title: ");
                   stringbuilder.append(item.getCoverUrl());
                   stringbuilder.append(" status: ");
                   stringbuilder.append(item.totalEpisodes);
                    if (item.totalEpisodes == 1003 || item.totalEpisodes == 1007 || item.totalEpisodes == 1002) {
                        item.totalEpisodes = 1004;
                        StringBuilder stringbuilder0 = new StringBuilder("title: ");
                        stringbuilder0.append(item.getCoverUrl());
                        stringbuilder0.append(" status: ");
                        stringbuilder0.append(item.totalEpisodes);
                    }
                }
            }
            dm.saveDownloadGroups();
            dm.stopped = true;

        }
    }

    /**
     * Called by deleteGroup after a group has been removed.
     */
    static void showErrorToast() {
         ToastManager.getInstance().show((byte)0, ResourceManager.getInstance().getStrings().getString(1930), 1);
    }

    /**
     * Package-private, so static members read it through the shared manager; removeOldTask and
     * saveOldTasks change and store it.
     */
    OldVideoDownloadData oldTasks;
    /**
     * Built only by getDownloadManager; other code reads it through that method.
     */
    private DownloadTaskManager downloadManager;
    Handler handler;
    /**
     * Holds WeakReference objects to VideoDownloadListener. Callers add to it directly, since no
     * add method exists here.
     */
    public List listeners;
    /**
     * Set only by notify on app shutdown and never cleared, so state updates from event 2 stop for
     * the rest of the instance's life.
     */
    private boolean stopped;
    /**
     * Counts events of id 8 between periodic saves; see onTaskEvent.
     */
    private int updateCounter;
    /**
     * Time in milliseconds of the last progress notification for event 3, used to throttle them to
     * one per 1000 ms.
     */
    private long lastSpeedUpdateTime;

}
