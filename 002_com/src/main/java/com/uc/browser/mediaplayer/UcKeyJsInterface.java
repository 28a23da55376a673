package com.uc.browser.mediaplayer;

import android.util.Base64;

import com.MelvaLor.webkit.JavascriptInterface;
import com.uc.browser.UcParamManager;
import com.uc.browser.webwindow.JsBridgeBase;
import com.uc.util.codec.Base64Codec;
import com.uc.util.text.StringUtils;

public final class UcKeyJsInterface extends JsBridgeBase implements
		JsInterfaceGetUCKeyInterface {

	/**
	 * Returns s2 unchanged.
	 */
	@JavascriptInterface
	public final String invoke(String s, String s1, String s2, String s3,
			String s4) {

		return s2;
	}

	@JavascriptInterface
	public final String getUCKey(String s) {

		ServerTimeCache servertimecache = ServerTimeCache.getInstance();
		// After 10 minutes (600000 ms) without a sync, a refresh is queued. This call still uses
		// the older time.
		if (System.currentTimeMillis() - servertimecache.syncTime > 600000L) {

			servertimecache.refreshServerTime();
		}
		String s1 = UcParamManager.getParamString("youku_client_id");
		String s2 = UcParamManager.getParamString("youku_secret");
		String s3 = null;
		// Null unless both parameters are set. The key is Base64.DEFAULT of "id_time_" plus the
		// lowercased encoding of s, time and secret.
		if (!StringUtils.isEmpty(s1) && !StringUtils.isEmpty(s2)) {

			// server time, advanced by the time elapsed since the last sync
			long l = servertimecache.serverTime;
			if (servertimecache.syncTime > 0L)
				l += (System.currentTimeMillis() - servertimecache.syncTime)
						/ 1000L;
			s3 = (new StringBuilder())
					.append(s1)
					.append("_")
					.append(l)
					.append("_")
					.append(Base64Codec.encode((new StringBuilder())
							.append(s)
							.append(l)
							.append(s2)
							.toString().getBytes()).toLowerCase()).toString();
			s3 = Base64.encodeToString(s3.getBytes(), 0);
		}
		return s3;
	}
}
