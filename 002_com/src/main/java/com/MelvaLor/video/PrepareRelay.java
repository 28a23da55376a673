/*
 * On the player's prepared event, stores the player in the controller and lets the policy replay a
 * stored seek through onReset. It then saves the player's own seek-complete listener, puts the
 * controller's relay in its place, clears the seeking flag and tells the user.
 */
package com.MelvaLor.video;

import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.Public.Interface.PlayerEventListener;

final class PrepareRelay implements PlayerEventListener {
	final PlaybackController owner;
	PrepareRelay(PlaybackController playbackController) {
		this.owner = playbackController;
	}

	@Override
	public final void onPlayerEvent(IMediaPlayerUC mp) {
		owner.mediaPlayer = mp;
		owner.policy.onReset();
		owner.seekCompleteListener = owner.mediaPlayer.getOnSeekCompleteListener();
		owner.mediaPlayer.setOnSeekCompleteListener(owner.seekCompleteRelay);
		owner.seeking = false;
		if (owner.preparedListener != null) {
			owner.preparedListener.onPlayerEvent(owner.mediaPlayer);
		}
	}
}
