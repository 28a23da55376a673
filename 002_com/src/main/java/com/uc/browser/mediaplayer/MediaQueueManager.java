/*
 * Keeps one FIFO queue of video requests per play mode and lets only the head of each queue be in
 * flight. enqueue picks the queue from the request's sequence through PlayModeSwitchMap, skips
 * duplicates by a per-queue rule, and then calls that queue's notify method, which hands the head
 * to VideoRequestManager and marks it REQUESTED. dequeue removes the head only after it has been
 * requested, then notifies again so the new head is sent. A request in the server-time mode
 * bypasses the queues and is sent at once.
 */
package com.uc.browser.mediaplayer;

import com.uc.androidaddon.sdk.EpisodeDescribeID;
import com.uc.browser.myvideo.VideoRequestManager;
import com.uc.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class MediaQueueManager {
    /**
     * Created eagerly when the class loads; every caller of getInstance shares these six lists.
     */
    private static MediaQueueManager instance = new MediaQueueManager();

    public static MediaQueueManager getInstance() {
        return instance;
    }

    private MediaQueueManager() {
        videoList = new ArrayList();
        segmentList = new ArrayList();
        episodeList = new ArrayList();
        historyList = new ArrayList();
        cacheList = new ArrayList();
        taskList = new ArrayList();
    }

    /**
     * Holds StreamInfo requests, deduplicated by url.
     */
    List videoList;

    /**
     * Holds VideoInfo2 requests, deduplicated by title and quality id.
     */
    List segmentList;

    /**
     * Holds TrackInfo requests, deduplicated by episode id.
     */
    List episodeList;

    /**
     * Holds PlaylistInfo requests.
     */
    List historyList;

    /**
     * Holds ShareInfo requests.
     */
    List cacheList;

    /**
     * Holds ResourceInfo requests, such as the ones MediaTaskManager builds.
     */
    List taskList;

    /**
     * Does nothing for a null request, for a sequence of 0, or for a sequence whose map slot is 0
     * unless it is the server-time mode; a request whose class does not match its mode's queue is
     * dropped without notice.
     */
    public final void enqueue(MediaInfoBase request) {
        if (null != request) {
            int sequence = request.sequence;
            // Sequence 0 is rejected before the lookup, which would otherwise index the map at -1.
            if (0 != sequence) {
                // The map is indexed by sequence minus one and yields a case number from 1 to 6;
                // slots with no queue hold 0 and fall to default.
                switch (PlayModeSwitchMap.map[sequence - 1]) {
                    case 1: { // PlayMode.STREAM
                        if ((null != videoList)) {
                            if ((null != request) && (request instanceof StreamInfo)) {
                                StreamInfo inputItem = (StreamInfo) request;
                                boolean isExist = false;
                                if (null != inputItem) {
                                    // Only exact url matches count; an item or request with an
                                    // empty url is never seen as a duplicate, so such a request is
                                    // added.
                                    for (StreamInfo item : (List<StreamInfo>) videoList) {
                                        if (null != item) {
                                            String item_url = item.url;
                                            String inputItem_url = inputItem.url;
                                            if ((!StringUtils.isEmpty(item_url))
                                                    && (!StringUtils.isEmpty(inputItem_url))) {
                                                if (item_url.equals(inputItem_url)) {
                                                    isExist = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // A new request goes to the tail, so it waits until every earlier
                                // stream request has been dequeued.
                                if (!isExist) {
                                    videoList.add(inputItem);
                                }
                                // Runs even for a duplicate; when the head is already REQUESTED
                                // this sends nothing. For example, a queue holding A with url x
                                // and state REQUESTED, plus a new request for x, leaves both the
                                // queue and the network untouched.
                                notifyVideoHead();
                            }
                        }
                        break;
                    }
                    case 2: { // PlayMode.SEGMENT
                        if ((null != segmentList)) {
                            if ((null != request) && (request instanceof VideoInfo2)) {
                                VideoInfo2 inputItem2 = (VideoInfo2) request;
                                String inputItem_title = inputItem2.fallbackTitle;
                                // A request with an empty fallback title is ignored entirely: it
                                // is not queued and it triggers no head notification.
                                if (!StringUtils.isEmpty(inputItem_title)) {
                                    boolean isExist = false;
                                    if (null != inputItem2) {
                                        for (VideoInfo2 item : (List<VideoInfo2>) segmentList) {
                                            if (null != item) {
                                                String itemTitle = VideoInfo2.pickTitle(item);
                                                String inputItemTitle = VideoInfo2.pickTitle(inputItem2);
                                                // Both titles come from VideoInfo2.pickTitle; the
                                                // same title at another quality id is queued as a
                                                // separate request.
                                                if ((!StringUtils.isEmpty(itemTitle))
                                                        && (itemTitle.equals(inputItemTitle))
                                                        && (item.qualityId == inputItem2.qualityId)) {
                                                    isExist = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    if (!isExist) {
                                        segmentList.add(inputItem2);
                                    }
                                    notifySegmentHead();
                                }
                            }
                        }
                        break;
                    }
                    case 3: { // PlayMode.EPISODE
                        if ((null != episodeList)) {
                            if ((null != request) && (request instanceof TrackInfo)) {
                                TrackInfo inputItem = (TrackInfo) request;
                                boolean isExist = false;
                                if (null != inputItem) {
                                    // An episode's key is the id of its describeId, taken as 0
                                    // when describeId is null.
                                    EpisodeDescribeID inputDescribeId = inputItem.describeId;
                                    int inputItemId = 0;
                                    if (null != inputDescribeId) {
                                        inputItemId = inputDescribeId.id;
                                    }
                                    for (TrackInfo item : (List<TrackInfo>) episodeList) {
                                        if (null != item) {
                                            EpisodeDescribeID itemDescribeId = item.describeId;
                                            int itemId = 0;
                                            if (null != itemDescribeId) {
                                                itemId = itemDescribeId.id;
                                            }
                                            // Ids of zero or below, including a missing
                                            // describeId, never match, so such tracks are all
                                            // queued; for example, two tracks without a describeId
                                            // both land in the queue.
                                            if (inputItemId > 0) {
                                                if (inputItemId == itemId) {
                                                    isExist = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                if (!isExist) {
                                    episodeList.add(inputItem);
                                }
                                notifyEpisodeHead();
                            }
                        }
                        break;
                    }
                    case 4: { // PlayMode.HISTORY
                        if ((null != historyList)) {
                            if ((null != request) && (request instanceof PlaylistInfo)) {
                                PlaylistInfo playlistInfo = (PlaylistInfo) request;
                                historyList.add(playlistInfo);
                                notifyHistoryHead();
                            }
                        }
                        break;
                    }
                    // Cache and task requests are appended without a duplicate check, so a request
                    // enqueued twice is queued twice.
                    case 5: { // PlayMode.CACHE
                        if ((null != cacheList) && ((null == request) || (request instanceof ShareInfo))) {
                            ShareInfo inputItem = (ShareInfo) request;
                            cacheList.add(inputItem);
                            notifyCacheHead();
                        }
                        break;
                    }
                    case 6: { // PlayMode.TASK
                        // A ResourceInfo from MediaTaskManager.requestTask lands here, and goes
                        // out at once only if the task queue was empty or its head had not yet
                        // been sent.
                        if ((null != taskList) && ((null == request) || (request instanceof ResourceInfo))) {
                            ResourceInfo inputItem = (ResourceInfo) request;
                            taskList.add(inputItem);
                            notifyTaskHead();
                        }
                        break;
                    }
                    default:
                        // The server's time has no queue and no reply to wait on: it goes at once.
                        if (sequence == PlayMode.SERVER_TIME) {
                            VideoRequestManager.getInstance().performRequest(request);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Returns the head of the chosen queue only once it is marked REQUESTED (for segments, READY
     * as well); otherwise it returns null and leaves the queue as it was. An empty queue, a type
     * of 0, or a type with no queue also gives null. After each attempt the head is notified, so
     * the item behind a removed head is requested straight away.
     */
    public final MediaInfoBase dequeue(int queueType) {
        MediaInfoBase _result = null;
        // Type 0 is rejected before the lookup because it would index the map at -1.
        if (0 != queueType) {
            switch (PlayModeSwitchMap.map[queueType - 1]) {
                case 1: { // PlayMode.STREAM
                    if ((null != videoList)) {
                        if (videoList.size() > 0) {
                            StreamInfo head_item = (StreamInfo) videoList.get(0);
                            if (null != head_item) {
                                // A head not yet sent stays where it is; the notify below then
                                // sends it, so a later dequeue can take it.
                                if (FlagsConstants.REQUESTED == head_item.flagsBase) {
                                    _result = (StreamInfo) videoList.remove(0);
                                }
                            }
                        }
                        // Sends the new head, if any, once the old one has gone.
                        notifyVideoHead();
                    }
                    break;
                }
                case 2: { // PlayMode.SEGMENT
                    if ((null != segmentList)) {
                        if (segmentList.size() > 0) {
                            VideoInfo2 head_item = (VideoInfo2) segmentList.get(0);
                            if (null != head_item) {
                                // Segment heads can also be taken in the READY state, which no
                                // other queue accepts.
                                if ((FlagsConstants.REQUESTED == head_item.flagsBase)
                                        || (FlagsConstants.READY == head_item.flagsBase)) {
                                    _result = (VideoInfo2) segmentList.remove(0);
                                }
                            }
                        }
                        notifySegmentHead();
                    }
                    break;
                }
                case 3: { // PlayMode.EPISODE
                    if ((null != episodeList)) {
                        if (episodeList.size() > 0) {
                            TrackInfo head_item = (TrackInfo) episodeList.get(0);
                            if (null != head_item) {
                                if (FlagsConstants.REQUESTED == head_item.flagsBase) {
                                    _result = (TrackInfo) episodeList.remove(0);
                                }
                            }
                        }
                        notifyEpisodeHead();
                    }
                    break;
                }
                case 4: { // PlayMode.HISTORY
                    if ((null != historyList)) {
                        if (historyList.size() > 0) {
                            PlaylistInfo head_item = (PlaylistInfo) historyList.get(0);
                            if (null != head_item) {
                                if (FlagsConstants.REQUESTED == head_item.flagsBase) {
                                    _result = (PlaylistInfo) historyList.remove(0);
                                }
                            }
                        }
                        notifyHistoryHead();
                    }
                    break;
                }
                case 5: { // PlayMode.CACHE
                    // Unlike the other cases, an empty cache queue skips the notify; with nothing
                    // queued there would be nothing to send anyway.
                    if ((null != cacheList) && (!cacheList.isEmpty())) {
                        ShareInfo head_item = (ShareInfo) cacheList.get(0);
                        if (null != head_item) {
                            if (FlagsConstants.REQUESTED == head_item.flagsBase) {
                                _result = (ShareInfo) cacheList.remove(0);
                            }
                        }
                        notifyCacheHead();
                    }
                    break;
                }
                case 6: { // PlayMode.TASK
                    if ((null != taskList) && (!taskList.isEmpty())) {
                        ResourceInfo head_item = (ResourceInfo) taskList.get(0);
                        if (null != head_item) {
                            if (FlagsConstants.REQUESTED == head_item.flagsBase) {
                                _result = (ResourceInfo) taskList.remove(0);
                            }
                        }
                        notifyTaskHead();
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return _result;
    }

    /**
     * The REQUESTED flag, set after the call, keeps later notifications from sending the same head
     * again. The flag is set only after performRequest returns, so if that call throws, the head
     * stays unflagged and the next notify tries it again.
     */
    private void notifyVideoHead() {
        if ((null != videoList) && (videoList.size() > 0)) {
            StreamInfo head_item = (StreamInfo) videoList.get(0);
            if (null != head_item) {
                if (FlagsConstants.REQUESTED != head_item.flagsBase) {
                    VideoRequestManager.getInstance().performRequest(head_item);
                    head_item.flagsBase = FlagsConstants.REQUESTED;
                }
            }
        }
    }

    /**
     * Same send-then-flag step as notifyVideoHead, for the head of the segment queue.
     */
    private void notifySegmentHead() {
        if ((null != segmentList) && (segmentList.size() > 0)) {
            VideoInfo2 head_item = (VideoInfo2) segmentList.get(0);
            if (null != head_item) {
                if (FlagsConstants.REQUESTED != head_item.flagsBase) {
                    VideoRequestManager.getInstance().performRequest(head_item);
                    head_item.flagsBase = FlagsConstants.REQUESTED;
                }
            }
        }
    }

    /**
     * Same as notifyVideoHead, for the head of the episode queue.
     */
    private void notifyEpisodeHead() {
        if ((null != episodeList) && (episodeList.size() > 0)) {
            TrackInfo head_item = (TrackInfo) episodeList.get(0);
            if (null != head_item) {
                if (FlagsConstants.REQUESTED != head_item.flagsBase) {
                    VideoRequestManager.getInstance().performRequest(head_item);
                    head_item.flagsBase = FlagsConstants.REQUESTED;
                }
            }
        }
    }

    /**
     * Same as notifyVideoHead, for the head of the history queue.
     */
    private void notifyHistoryHead() {
        if ((null != historyList) && (historyList.size() > 0)) {
            PlaylistInfo head_item = (PlaylistInfo) historyList.get(0);
            if (null != head_item) {
                if (FlagsConstants.REQUESTED != head_item.flagsBase) {
                    VideoRequestManager.getInstance().performRequest(head_item);
                    head_item.flagsBase = FlagsConstants.REQUESTED;
                }
            }
        }
    }

    /**
     * Same as notifyVideoHead, for the head of the cache queue.
     */
    private void notifyCacheHead() {
        if ((null != cacheList) && (cacheList.size() > 0)) {
            ShareInfo head_item = (ShareInfo) cacheList.get(0);
            if (null != head_item) {
                if (FlagsConstants.REQUESTED != head_item.flagsBase) {
                    VideoRequestManager.getInstance().performRequest(head_item);
                    head_item.flagsBase = FlagsConstants.REQUESTED;
                }
            }
        }
    }

    /**
     * Same as notifyVideoHead, for the head of the task queue.
     */
    private void notifyTaskHead() {
        if ((null != taskList) && (taskList.size() > 0)) {
            ResourceInfo head_item = (ResourceInfo) taskList.get(0);
            if (null != head_item) {
                if (FlagsConstants.REQUESTED != head_item.flagsBase) {
                    VideoRequestManager.getInstance().performRequest(head_item);
                    head_item.flagsBase = FlagsConstants.REQUESTED;
                }
            }
        }
    }

}
