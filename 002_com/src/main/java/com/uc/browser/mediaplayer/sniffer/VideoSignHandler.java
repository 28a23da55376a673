package com.uc.browser.mediaplayer.sniffer;

import android.os.Message;

import com.uc.browser.mediaplayer.LoadCallback;
import com.uc.browser.mediaplayer.MediaQueueManager;
import com.uc.browser.mediaplayer.PlayMode;
import com.uc.browser.mediaplayer.ShareInfo;
import com.uc.browser.myvideo.MyVideoTextUtils;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.BaseHandler;
import com.uc.util.text.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * Sniffs the pages of the sites on the remote sniff list for videos and shows what it finds
 * through a SnifferController: the quick entrance on the page, and the list behind it.
 * Message 1571 (a page loaded, map of url, title, windowID and curUrl) asks the server; messages
 * 1572 (a page started), 1573 (window switched) and 1574 (window closed) drop the last result.
 */
public final class VideoSignHandler extends BaseHandler implements LoadCallback {
    private SnifferController sniffer;

    private SnifferController getSniffer() {
        if (sniffer == null) {
            sniffer = new SnifferController(mContext, mDispatcher);
        }
        return sniffer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1571: {
                getSniffer().clearData();
                if (!(msg.obj instanceof Map)) {
                    break;
                }
                Map map = (Map) msg.obj;
                String url = (String) map.get("url");
                String curUrl = (String) map.get("curUrl");
                // Only the page on show, on a site of the sniff list, is sent.
                if (!StringUtils.isEmpty(url) && url.equals(curUrl)
                        && MyVideoTextUtils.isUrlInCdList("ResRemoteVideoSniffList", url)) {
                    ShareInfo request = new ShareInfo();
                    request.sequence = PlayMode.SNIFF;
                    request.url = url;
                    request.title = (String) map.get("title");
                    request.callback = this;
                    MediaQueueManager.getInstance().enqueue(request);
                }
                break;
            }
            case 1572:
            case 1573:
            case 1574:
                getSniffer().clearData();
                break;
            default:
                break;
        }
    }

    /** The videos found on a page: shown only while that page is still the current one. */
    @Override
    public void onSniffed(String url, String baseUrl, List items, String message) {
        if (getCurrentWindow() instanceof WebWindow && url != null
                && url.equals(((WebWindow) getCurrentWindow()).getCurrentUrl())) {
            SnifferController controller = getSniffer();
            controller.setData(baseUrl, items, message);
            controller.showQuickEntrance();
        }
    }

    @Override
    public void onStart() {
    }

    /** No videos came back for the page: nothing is offered on it. */
    @Override
    public void onSniffFailed() {
        getSniffer().clearData();
    }
}
