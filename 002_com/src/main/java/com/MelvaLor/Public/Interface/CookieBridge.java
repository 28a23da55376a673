package com.MelvaLor.Public.Interface;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The engine's cookie store. Cookies are kept per host, name by name; a cookie set with an empty
 * value is removed. getCookie gives "name=value; name2=value2", or null when the host has none.
 */
public final class CookieBridge implements ICookieManager {
	private static final CookieBridge sInstance = new CookieBridge();

	private final Map<String, Map<String, String>> cookies = new LinkedHashMap<String, Map<String, String>>();

	public static CookieBridge getInstance() {
		return sInstance;
	}

	public static ICookieManager getCookieManager() {
		return sInstance;
	}

	private static String hostOf(String url) {
		if (url == null) {
			return null;
		}
		String host = Uri.parse(url).getHost();
		return host != null ? host.toLowerCase() : url.toLowerCase();
	}

	@Override
	public synchronized void setCookie(String url, String value) {
		String host = hostOf(url);
		if (host == null || value == null) {
			return;
		}
		// Only the first pair counts; attributes such as path or expires follow the first ';'.
		String pair = value.split(";", 2)[0].trim();
		int eq = pair.indexOf('=');
		String name = eq < 0 ? pair : pair.substring(0, eq).trim();
		String cookieValue = eq < 0 ? "" : pair.substring(eq + 1).trim();
		Map<String, String> hostCookies = cookies.get(host);
		if (cookieValue.length() == 0) {
			if (hostCookies != null) {
				hostCookies.remove(name);
			}
			return;
		}
		if (hostCookies == null) {
			hostCookies = new LinkedHashMap<String, String>();
			cookies.put(host, hostCookies);
		}
		hostCookies.put(name, cookieValue);
	}

	/** Forgets every cookie, as clearing the browser's cookie data asks. */
	public synchronized void removeAllCookies() {
		cookies.clear();
	}

	@Override
	public synchronized String getCookie(String url) {
		Map<String, String> hostCookies = cookies.get(hostOf(url));
		if (hostCookies == null || hostCookies.isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : hostCookies.entrySet()) {
			if (sb.length() > 0) {
				sb.append("; ");
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return sb.toString();
	}
}
