/*
 * Sends a string-keyed request that reports to a PlaybackCallback, optionally with a second string
 * and a list.
 */
package com.uc.browser.mediaplayer;

import java.util.List;

public interface ShareRequester {

	void request(String s, PlaybackCallback playbackcallback);

	void requestWith(String s, String s1, PlaybackCallback playbackcallback,
			List list);
}
