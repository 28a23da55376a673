/*
 * Intercepts player errors for a PlaybackController. It stops playback and clears the stored
 * player, then returns the user's error listener's answer, or false if none is set. The controller
 * also calls it with a null player when running a resolved request fails.
 */
package com.MelvaLor.video;

import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.Public.Interface.OnErrorListener;

final class ErrorRelay implements OnErrorListener {
	final PlaybackController owner;

	ErrorRelay(PlaybackController playbackController) {
		owner = playbackController;
	}

	//errorListener proxy
	@Override
	public final boolean onError(IMediaPlayerUC mediaPlayerUC, int what, int extra) {
		this.owner.stopPlayback();
		this.owner.mediaPlayer = null;
		return owner.errorListener != null ? owner.errorListener.onError(mediaPlayerUC, what, extra) : false;
	}
}
