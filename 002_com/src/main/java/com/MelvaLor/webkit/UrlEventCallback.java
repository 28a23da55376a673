/*
 * Packs a URL event's URL and its main-frame and onload-frame flags into a new UrlEventData on
 * each call and posts it to the WebViewCore as message 180.
 */
package com.MelvaLor.webkit;

import com.MelvaLor.Public.Interface.UrlEventListener;

final class UrlEventCallback implements UrlEventListener{
	
	final WebViewCore core;
	
	UrlEventCallback(WebViewCore wcore) {
		core = wcore;
	}
	
	@Override
	public final void onUrlEvent(String url, boolean isMainFrame,
            boolean isOnloadFrame) {
        UrlEventData urlInfo = new UrlEventData();
        urlInfo.url = url;
        urlInfo.isMainFrame = isMainFrame;
        urlInfo.isOnloadFrame = isOnloadFrame;
        core.sendMessage(180, urlInfo);
    }

}
