/*
 * Turns playback outcomes into actions on the MediaPlayerPresenter2 given at construction. A share
 * with a non-empty first string submits a request at MediaType.NORMAL, using the presenter's
 * current quality. A finish with false shows the presenter's error dialog, and a cancel does
 * nothing.
 */
package com.uc.browser.mediaplayer;

import com.uc.browser.myvideo.VideoRequestManager;
import com.uc.util.text.StringUtils;

final class PlayerCallbackAdapter implements PlaybackCallback {

	public final void onShare(String s, String s1, String s2) {
		if (!StringUtils.isEmpty(s)) {
			VideoRequestManager.getInstance();
			int i = MediaType.NORMAL;
			VideoQuality videoquality = presenter.getQuality();
			// The argument order differs from onShare's: s1 comes before s, and the presenter is
			// passed as the last argument.
			VideoRequestManager.submitRequest(i, s1, s, s2, null, videoquality,
					presenter);
		}
	}

	public final void onCancel() {
	}

	public final void onFinished(boolean flag) {
		// Only an unsuccessful finish reaches the presenter; true is ignored.
		if (!flag) {
			presenter.showErrorDialog();
		}
	}

	PlayerCallbackAdapter(MediaPlayerPresenter2 mediaplayerpresenter2) {
		presenter = mediaplayerpresenter2;
	}

	final MediaPlayerPresenter2 presenter;
}
