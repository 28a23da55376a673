/*
 * Bridges MediaPlayer seek completion to the owner's current seekListener, passing the player
 * wrapped by PlayerFactory.wrapSystem; nothing happens when no listener is set.
 */
package com.MelvaLor.video;

import android.media.MediaPlayer;

final class SystemSeekListener implements MediaPlayer.OnSeekCompleteListener {
	SystemSeekListener(SystemMediaPlayer mp) {
		owner = mp;
	}

	public final void onSeekComplete(MediaPlayer mp) {
		if(owner.seekListener != null)
			owner.seekListener.onCompletion(PlayerFactory.wrapSystem(mp));
	}

	final SystemMediaPlayer owner;
}
