/*
 * Exposes a JavaScript bridge that builds a Base64 key from configured client id and secret, the
 * page's value and a cached server time that is refreshed when stale.
 */
package com.uc.browser.mediaplayer;

import android.util.Base64;

import com.MelvaLor.webkit.JavascriptInterface;
import com.uc.browser.UcParamManager;
import com.uc.browser.webwindow.JsBridgeBase;
import com.uc.util.codec.Base64Codec;
import com.uc.util.text.StringUtils;

public final class UcKeyJsInterface extends JsBridgeBase implements
		JsInterfaceGetUCKeyInterface {

	@JavascriptInterface
	public final String invoke(String packageName, String extensionName, String method, String argJson,
			String token) {

		return method;
	}

	@JavascriptInterface
	public final String getUCKey(String value) {

		ServerTimeCache servertimecache = ServerTimeCache.getInstance();
		// 600000 ms is ten minutes since the last sync.
		if (System.currentTimeMillis() - servertimecache.syncTime > 600000L) {

			servertimecache.refreshServerTime();
		}
		String clientId = UcParamManager.getParamString("youku_client_id");
		String secret = UcParamManager.getParamString("youku_secret");
		String key = null;
		// If either parameter is empty, the key stays null and null goes back to the page.
		if (!StringUtils.isEmpty(clientId) && !StringUtils.isEmpty(secret)) {

			// server time, advanced by the time elapsed since the last sync
			long serverTime = servertimecache.serverTime;
			// Elapsed milliseconds are divided down to whole seconds, so 90500 ms since sync adds
			// 90.
			if (servertimecache.syncTime > 0L)
				serverTime += (System.currentTimeMillis() - servertimecache.syncTime)
						/ 1000L;
			// The key reads clientId_serverTime_digest, where the digest covers value, serverTime
			// and secret joined in that order.
			key = (new StringBuilder())
					.append(clientId)
					.append("_")
					.append(serverTime)
					.append("_")
					.append(Base64Codec.digest((new StringBuilder())
							.append(value)
							.append(serverTime)
							.append(secret)
							.toString().getBytes()).toLowerCase()).toString();
			key = Base64.encodeToString(key.getBytes(), 0);
		}
		return key;
	}
}
