/*
 * Forwards an IMediaPlayerUC completion to a listener stored as a plain Object, which may be
 * either Android's or Vitamio's MediaPlayer completion listener; getRealPlayer's result is cast to
 * the matching player type, and any other listener type is ignored.
 */
package com.MelvaLor.Public.Interface;

import android.media.MediaPlayer;

public final class CompletionListenerAdapter implements CompletionListener {

	Object listener;

	public CompletionListenerAdapter(Object l) {
		listener = l;
	}

	@Override
	public final void onCompletion(IMediaPlayerUC mp) {
		if (listener instanceof MediaPlayer.OnCompletionListener) {
			((MediaPlayer.OnCompletionListener) listener).onCompletion(
					(android.media.MediaPlayer) mp.getRealPlayer());
		} else if (listener instanceof io.vov.vitamio.MediaPlayer.OnCompletionListener) {
			((io.vov.vitamio.MediaPlayer.OnCompletionListener) listener)
					.onCompletion((io.vov.vitamio.MediaPlayer) mp
							.getRealPlayer());
		}
	}

}
