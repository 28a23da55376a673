/*
 * Receives the web-video info that SniffVideoHandler.notify requested for one page, and plays it
 * only if that page is still on screen. It keeps the window id and page URL from the request. When
 * URL lists arrive, it fills the item's URLs and quality data, then sends a play message only if
 * the current window is a WebWindow with the same id whose current URL still equals the requested
 * page. onInfoLoaded ignores its result.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.os.Message;

import com.uc.browser.mediaplayer.MediaItemInfo;
import com.uc.browser.mediaplayer.MediaType;
import com.uc.browser.mediaplayer.PlayerUtils;
import com.uc.browser.mediaplayer.VideoInfo2;
import com.uc.browser.mediaplayer.VideoInfoCallback;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.browser.webwindow.WebWindow;
import com.uc.util.text.StringUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 处理（网页嗅探）响应消息
 */
final class WindowSniffListener implements VideoInfoCallback {

	final SniffVideoHandler owner;
	/**
	 * Compared with getHomeSecurityLevel() of the current window.
	 */
	final int windowId;
	final String pageUrl;

	WindowSniffListener(SniffVideoHandler owner, int windowId, String pageUrl) {
		this.owner = owner;
		this.windowId = windowId;
		this.pageUrl = pageUrl;
	}

	@Override
	public final void onInfoWithLists(final VideoInfo2 videoInfo2,
			List urls, List qualities) {
		if (urls == null || urls.size() == 0) {
			return;
		}
		if (videoInfo2 == null || videoInfo2.qualityId != MediaType.WEB_VIDEO) {
			return;
		}
		MediaItemInfo item = videoInfo2.playData;
		if (item == null) {
			return;
		}
		// Runs at least once, because an empty list returned above; tags and quality are set to
		// the same values on every pass.
		Iterator it = urls.iterator();
		while (it.hasNext()) {
			String url = (String) it.next();
			item.addUrl(url);
			item.tags = PlayerUtils.parseQualities(qualities);
			item.quality = videoInfo2.qualityLevel;
		}
		// Results that arrive after the user has switched windows or left the page are dropped
		// without sending a message.
		if (SniffVideoHandler.mWindowMgr.getCurrentWindow() instanceof WebWindow) {
			WebWindow window = (WebWindow) SniffVideoHandler.mWindowMgr.getCurrentWindow();
			if (window.getHomeSecurityLevel() == windowId) {
				// check that the page url has not changed
				if (!StringUtils.isEmpty(pageUrl)
						&& pageUrl.equals(window.getCurrentUrl())) {
					Message message = MyVideoCacheManager.obtainPlayMessage(null, item);
					SniffVideoHandler.mDispatcher.sendMessageDelayed(message, 0L);
				}
			}
		}
	}

	@Override
	public final void onInfoLoaded(VideoInfo2 videoInfo2) { }
}
