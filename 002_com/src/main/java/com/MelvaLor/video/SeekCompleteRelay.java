/*
 * Stands in for the player's original seek-complete listener, which PrepareRelay saved. It ends
 * the seek only when no delayed seek (message 1) is still queued, then calls the original listener
 * and swallows its exceptions.
 */
package com.MelvaLor.video;

import com.MelvaLor.Public.Interface.CompletionListener;
import com.MelvaLor.Public.Interface.IMediaPlayerUC;

final class SeekCompleteRelay implements CompletionListener {
	final PlaybackController owner;


	SeekCompleteRelay(PlaybackController playbackController) {
		owner = playbackController;
	}

	@Override
	public final void onCompletion(IMediaPlayerUC mp) {
		PlaybackController p = owner;
		//If you no longer have pending request, seek-> play
		if (!p.handler.hasMessages(1)) {
			p.resumeSeekIfNeeded();
		}

		if (p.seekCompleteListener != null) {
			try {
				p.seekCompleteListener.onCompletion(mp);
			} catch (Exception ex) {
				StringBuilder sb = new StringBuilder();
				sb.append("call MediaPlayer.OnSeekCompleteListener.onSeekComplete exception: ").append(ex);
			}
		}
	}
}
