/*
 * Mutable holder for one download-list entry: task and group ids, display strings, progress
 * numbers, status, task type and drama type, all as public fields with no checks.
 */
package com.uc.browser.myvideo.view;

import com.uc.browser.myvideo.data.VideoType;

import java.util.ArrayList;
import java.util.List;

public class VideoDownloadViewItemData {
    public int taskId;
    public long groupId;
    public String title;
    public String downloadSizeText;
    public String speedText;
    public boolean checked;
    public int downloadStatus;
    public int progress;
    public int maxProgress;
    public boolean groupDownloadSuccess;
    public VideoTaskType taskType;
    public String oldTaskFilePath;
    public String iconUri;
    public int videoId;
    public int episodeCount;
    public String pageUrl;
    /**
     * Starts as an empty list, so it is not null unless a caller assigns null.
     */
    public List containGroupIdList = new ArrayList();
    public VideoType dramaType = VideoType.unknown;

    /**
     * Returns false only for cartoon, teleplay and variety; every other type, including the
     * default unknown, counts as playable.
     */
    public final boolean isPlayableDrama() {
        return (VideoType.cartoon == this.dramaType || VideoType.teleplay == this.dramaType ||
                VideoType.variety == this.dramaType) ? false : true;
    }

    @Override
    public String toString() {
        // The labels use m-prefixed names that differ from the field names, and taskId is not
        // included.
        return "VideoDownloadViewItemData [mGroupId=" + this.groupId + ", mTitle=" + this.title +
               ", mDownloadSizeText=" + this.downloadSizeText + ", mSpeedText=" + this.speedText + 
               ", mIsChecked=" + this.checked + ", mDownloadStatus=" + this.downloadStatus +
               ", mProgress=" + this.progress + ", mMaxProgress=" + this.maxProgress +
               ", mIsGroupDownloadSuccess=" + this.groupDownloadSuccess + ", mTaskType=" + this.taskType +
               ", mOldTaskFilePath=" + this.oldTaskFilePath + ", mIconUri=" + this.iconUri +
               ", mVideoId=" + this.videoId + ", mEpisodeCount=" + this.episodeCount + ", mPageUrl=" +
               this.pageUrl + ", mContainGroupIdList=" + this.containGroupIdList + ", mDramaType=" +
               this.dramaType + "]";
    }
}
