package com.MelvaLor.video.m3u8;

import java.util.Locale;

/**
 * URL helpers for playlist loading.
 */
public final class UrlUtils {
	/** Whether the URL's path (query and fragment left out) contains part, ignoring case. */
	public static boolean contains(String url, String part) {
		if (url == null || part == null) {
			return false;
		}
		String path = stripFragment(url);
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		return path.toLowerCase(Locale.US).contains(part.toLowerCase(Locale.US));
	}

	/** The URL as it is sent: without its fragment, and with spaces escaped. */
	public static String toRequestUrl(String url) {
		return stripFragment(url.trim()).replace(" ", "%20");
	}

	/** Resolves a playlist entry against the playlist's own URL. */
	public static String resolve(String baseUrl, String entry) {
		try {
			return new java.net.URI(toRequestUrl(baseUrl)).resolve(entry.trim().replace(" ", "%20")).toString();
		} catch (Exception e) {
			return entry.trim();
		}
	}

	private static String stripFragment(String url) {
		int fragment = url.indexOf('#');
		return fragment >= 0 ? url.substring(0, fragment) : url;
	}
}
