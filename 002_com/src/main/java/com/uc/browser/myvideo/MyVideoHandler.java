package com.uc.browser.myvideo;

import android.os.Message;

import com.uc.androidaddon.sdk.EpisodeDescribeID;
import com.uc.browser.mediaplayer.MediaQueueManager;
import com.uc.browser.mediaplayer.PlayMode;
import com.uc.browser.mediaplayer.PlaylistInfo;
import com.uc.browser.mediaplayer.TrackInfo;
import com.uc.browser.myvideo.data.VideoFavouriteItem;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.browser.myvideo.manager.FollowManager;
import com.uc.framework.BaseHandler;

import java.util.ArrayList;

/**
 * Keeps the followed videos: follows and unfollows them (1650, a TrackInfo with action 1 or 2),
 * asks the server for their updates once the browser is online (1652) or the cache window opens
 * (1651), and opens the cached videos from the cache window's auto cache item (1645).
 */
public final class MyVideoHandler extends BaseHandler {

    /** The message that shows the list of cached videos. */
    static final int MSG_SHOW_CACHE = 1689;

    @Override
    public final void handleMessage(Message msg) {
        if (msg == null)
            return;
        switch (msg.what) {
            case 1650:
                if (msg.obj instanceof TrackInfo)
                    follow((TrackInfo) msg.obj);
                break;
            case 1645:
                mDispatcher.sendMessage(MSG_SHOW_CACHE, 0L);
                break;
            case 1651:
            case 1652:
                requestUpdates();
                break;
            default:
                break;
        }
    }

    /** Follows (action 1) or unfollows (action 2) the video, then tells the server. */
    private static void follow(TrackInfo track) {
        EpisodeDescribeID id = track.describeId;
        if (id != null && id.videoId > 0) {
            FollowManager manager = MyVideoCacheManager.getFollowManager();
            if (track.action == 1) {
                VideoFavouriteItem item = new VideoFavouriteItem();
                item.videoId = id.videoId;
                item.sourceId = id.sourceId;
                manager.addItem(item);
            } else if (track.action == 2) {
                manager.removeItem(id.videoId);
            }
            manager.save();
        }
        track.sequence = PlayMode.FAVOURITE;
        MediaQueueManager.getInstance().enqueue(track);
    }

    /** Asks the server which followed videos have new episodes. */
    private static void requestUpdates() {
        FollowManager manager = MyVideoCacheManager.getFollowManager();
        if (manager.data.items.isEmpty())
            return;
        PlaylistInfo request = new PlaylistInfo();
        request.sequence = PlayMode.FAVOURITE_UPDATE;
        request.favourites = new ArrayList(manager.data.items);
        MediaQueueManager.getInstance().enqueue(request);
    }
}
