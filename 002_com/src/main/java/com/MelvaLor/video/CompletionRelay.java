/*
 * Intercepts the player's completion event for a PlaybackController. It tells the user's
 * completion listener first, then stops playback, which cancels any queued seek and calls the
 * policy's onStop.
 */
package com.MelvaLor.video;

import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.Public.Interface.OnPreparedListener;

final class CompletionRelay implements OnPreparedListener {
	final PlaybackController owner;

	CompletionRelay(PlaybackController playbackController) {
		this.owner = playbackController;
	}

	//Playback completed: notify the listener, then stop
	@Override
	public final void onCompletion(IMediaPlayerUC mp) {
		if (owner.completionListener != null) {
			owner.completionListener.onCompletion(mp);
		}

		owner.stopPlayback();
	}
}
