/*
 * Receives video info results and turns them into player messages. A result with URL lists fills
 * the play data and dispatches it through the video cache manager. A plain result either submits a
 * new request for the source URL or dispatches the quality by bitrate. Both callbacks first remove
 * any pending message 1672, and both act only on video-type info that carries play data.
 */
package com.uc.browser.webwindow;

import android.os.Message;
import android.view.View;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.mediaplayer.MediaItemInfo;
import com.uc.browser.mediaplayer.MediaType;
import com.uc.browser.mediaplayer.PlayerUtils;
import com.uc.browser.mediaplayer.StateConstants;
import com.uc.browser.mediaplayer.VideoInfo2;
import com.uc.browser.mediaplayer.VideoInfoCallback;
import com.uc.browser.myvideo.MyVideoTextUtils;
import com.uc.browser.myvideo.VideoRequestManager;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.util.text.StringUtils;

import java.util.Iterator;
import java.util.List;

final class VideoDispatchListener implements VideoInfoCallback
{
    final WebWindowController2 window;
    
    VideoDispatchListener(WebWindowController2 iWebWindowController) {
        super();
        this.window = iWebWindowController;
    }
    
    @Override
    public final void onInfoWithLists(final VideoInfo2 videoInfo2, final List list, final List list2) {
        
        // Pending message 1672 is removed before any check, so even a null or empty result cancels
        // it.
        WebWindowController2.mDispatcher.removeMessages(1672);
        // An empty or null URL list or missing info ends the call without dispatching.
        if (list == null || list.size() == 0 || videoInfo2 == null) {
            return;
        }
        final int qualityId = videoInfo2.qualityId;
        // Only a qualityId equal to TYPE_VIDEO goes on; other values are ignored.
        if (MediaType.TYPE_VIDEO == qualityId) {
            final MediaItemInfo playData = videoInfo2.playData;
            if (playData != null) {
                // Records "video_dy14" when the play data has a source and "video_dy16" when it
                // has none.
                if (playData.source != null) {
                    StatsModel.addCustomStats("video_dy14");
                }
                else {
                    StatsModel.addCustomStats("video_dy16");
                }
                if (playData == null) {
                    return;
                }
                final Iterator<String> iterator = (Iterator<String>)list.iterator();
                // Each URL in the first list is added in order; the second list is parsed into
                // quality tags.
                while (iterator.hasNext()) {
                    playData.addUrl(iterator.next());
                }
                playData.tags = PlayerUtils.parseQualities(list2);
                playData.quality = videoInfo2.qualityLevel;
                // The message built from the filled play data goes out with no delay.
                final Message buildMessage = MyVideoCacheManager.buildMessage(null, playData);
                WebWindowController2.mDispatcher.sendMessage(buildMessage, 0L);
                final View webView = WebWindowController2.getActiveWindow().getWebView();
                // Only a RefreshWebView gets the bitrate update, with 0 as the second argument;
                // any other view, or none, skips it.
                if (webView != null && webView instanceof RefreshWebView) {
                    final int bitrate = playData.bitrate;
                    ((RefreshWebView)webView).updateBitrate(bitrate, 0);
                }
            }
        }
    }
    
    @Override
    public final void onInfoLoaded(final VideoInfo2 videoInfo2) {
        
        WebWindowController2.mDispatcher.removeMessages(1672);
        if (videoInfo2 == null) {
            return;
        }
        final int qualityId = videoInfo2.qualityId;
        if (MediaType.TYPE_VIDEO == qualityId) {
            final MediaItemInfo playData = videoInfo2.playData;
            if (playData != null) {
                // The source counts only when it is non-empty and differs from the title. For
                // example, a source equal to the title records "video_dy15" and dispatches the
                // bitrate as if there were no source.
                if (!StringUtils.isEmpty(playData.source) && !playData.source.equals(playData.title)) {
                    StatsModel.addCustomStats("video_dy17");
                    // A video URL source gets a new request: a fresh item takes the source as
                    // title plus the URL and bitrate, in mode one, and its result comes back
                    // through the window's video callback.
                    if (MyVideoTextUtils.isVideoUrl(playData.source)) {
                        final MediaItemInfo prototype = new MediaItemInfo();
                        prototype.title = playData.source;
                        prototype.url = playData.url;
                        prototype.bitrate = playData.bitrate;
                        prototype.segmentCount = StateConstants.MODE_ONE;
                        VideoRequestManager.getInstance();
                        VideoRequestManager.submitTask(MediaType.TYPE_VIDEO, prototype, null, null, WebWindowController2.getVideoCallback(this.window));
                    }
                    else {
                        // A source that is not a video URL only dispatches the bitrate, with no
                        // item.
                        final int bitrate = playData.bitrate;
                        WebWindowController2.dispatchQuality(null, bitrate);
                    }
                }
                else {
                    StatsModel.addCustomStats("video_dy15");
                    final int bitrate2 = playData.bitrate;
                    WebWindowController2.dispatchQuality(null, bitrate2);
                }
            }
        }
    }
}
