/*
 * Picks the helper that must resolve a media source before playback, or null for none. Plain http
 * URLs containing ".m3u8" get an M3u8Assist. Other http sources get a UriResolver only for
 * non-Vitamio players below SDK 17.
 */
package com.MelvaLor.video;

import com.MelvaLor.Public.Interface.PlayerType;
import com.MelvaLor.utils.PlayerUtils;
import com.MelvaLor.video.m3u8.UrlUtils;

import java.util.Locale;

public final class AssistFactory {
	//Create corresponding parser assistant according to the MediaSource
	public static PlaybackPolicy create(AssistListener listener, MediaSource source) {
		ResolveTaskHandler r = null;
		try {
			// Only the "http" scheme matches, so "https" falls through to null. A URI with no
			// scheme throws here; the exception is swallowed and null is returned.
			if (source.uri.getScheme().toLowerCase(Locale.getDefault()).equals("http")) {
				if (UrlUtils.contains(source.uri.toString(),".m3u8")) {
					r = new M3u8Assist(listener, source);
				} else if (PlayerType.VITAMIO != source.playerType && (PlayerUtils.getSdkVersion()<17)) {
					r = new UriResolver(listener, source);
				}
			}
		} catch (Exception e) {
		}


		return r;
	}
}
