/*
 * Receives the result of the web-video info request that SniffVideoHandler makes for message 1682
 * and forwards it through the shared dispatcher. When URL lists arrive, it adds them and the
 * quality data to the play item and sends a play message. When info loads, it marks the page URL
 * in SniffUrlFilter and sends message 1569 with a map, which SniffVideoHandler answers with the
 * second intercept script.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.os.Message;

import com.uc.browser.mediaplayer.MediaItemInfo;
import com.uc.browser.mediaplayer.MediaType;
import com.uc.browser.mediaplayer.PlayerUtils;
import com.uc.browser.mediaplayer.VideoInfo2;
import com.uc.browser.mediaplayer.VideoInfoCallback;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.util.text.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class SniffDispatchListener implements VideoInfoCallback {

	final SniffVideoHandler owner;

	SniffDispatchListener(SniffVideoHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onInfoWithLists(final VideoInfo2 videoInfo2,
			List urls, List qualities) {
		// Message 1672 goes out first on every call, before any early return, so it is sent even
		// when the result is empty or unusable.
		SniffVideoHandler.mDispatcher.sendEmptyMessage(1672);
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
		Message playMessage = MyVideoCacheManager.obtainPlayMessage(null, item);
		SniffVideoHandler.mDispatcher.sendMessageDelayed(playMessage, 0L);
	}

	@Override
	public final void onInfoLoaded(final VideoInfo2 videoInfo2) {
		SniffVideoHandler.mDispatcher.sendEmptyMessage(1672);
		if (videoInfo2 == null || videoInfo2.qualityId != MediaType.WEB_VIDEO) {
			return;
		}
		MediaItemInfo item = videoInfo2.playData;
		if (item == null) {
			return;
		}
		String url = item.pageUrl;
		String title = item.title;
		// check url parameter
		if (!StringUtils.isEmpty(url)) {
			// Marked URLs fail the isMarked check in SniffVideoHandler's case 1568, so that case
			// no longer injects its script for this page.
			SniffUrlFilter.markUrl(url);
			HashMap hashMap = new HashMap();
			hashMap.put("url", url);
			hashMap.put("title", title);
			hashMap.put("windowID", -1);
			hashMap.put("curUrl", url);
			// curUrl and url are the same string here, which meets the equality check that case
			// 1569 requires before it proceeds.
			SniffVideoHandler.mDispatcher.sendMessage(1569, 0, 0, hashMap);
		}
	}
}
