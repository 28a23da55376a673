/*
 * Callback for a cancel, a finish carrying a boolean outcome, and a share with three strings.
 */
package com.uc.browser.mediaplayer;

public interface PlaybackCallback {

	void onCancel();

	void onFinished(boolean flag);

	void onShare(String s, String s1, String s2);
}
