package com.MelvaLor.Public.Interface;

import com.MelvaLor.webkit.CookieManager;

/**
 * The engine's cookie store as the shell reaches it: every call goes to the web engine's own
 * com.MelvaLor.webkit.CookieManager, so cookies set by pages and by the shell are the same ones.
 */
public final class CookieBridge implements ICookieManager {
	private static final CookieBridge sInstance = new CookieBridge();

	public static CookieBridge getInstance() {
		return sInstance;
	}

	public static ICookieManager getCookieManager() {
		return CookieManager.getInstance();
	}

	@Override
	public void setCookie(String url, String value) {
		CookieManager.getInstance().setCookie(url, value);
	}

	/** Forgets every cookie, as clearing the browser's cookie data asks. */
	public void removeAllCookies() {
		CookieManager.getInstance().removeAllCookie();
	}

	@Override
	public String getCookie(String url) {
		return CookieManager.getInstance().getCookie(url);
	}
}
