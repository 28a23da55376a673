/*
 * Forwards Vitamio seek completion to the owner's current seekListener, wrapping the player with
 * PlayerFactory.wrapVitamio; nothing happens when no listener is set.
 */
package com.MelvaLor.video;

import io.vov.vitamio.MediaPlayer;

final class VitamioSeekListener implements MediaPlayer.OnSeekCompleteListener {

	VitamioSeekListener(VitamioMediaPlayer mp) {
		owner = mp;
	}
	
	@Override public final void onSeekComplete(MediaPlayer mp) {
		if(owner.seekListener != null) {
			owner.seekListener.onCompletion(PlayerFactory.wrapVitamio(mp));
		}
	}

	final VitamioMediaPlayer owner;
}
