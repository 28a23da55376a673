/*
 * Periodic buffering check for a UCVideoView. Each message 3 updates the view's buffering state
 * and then queues the next check 650 ms later, so the loop keeps running until the view removes
 * message 3.
 */
package com.MelvaLor.MediaPlayer;

import android.os.Handler;
import android.os.Message;

final class PlayerHandler extends Handler {
	final UCVideoView owner;
	
	PlayerHandler(UCVideoView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg != null) {
			switch (msg.what) {
			case 3: // periodic buffering check
			{
					int iStatus;
					if (!owner.prepared && !owner.buffering) {
						owner.notifyBuffering(true);
					} else {
						iStatus = owner.player.getCurrentPosition();
						// If the position has not moved since the last check while playing, that
						// counts as a stall. Any movement ends a buffering state.
						if (owner.lastBufferState == iStatus) {
							if (!owner.buffering && owner.isPlaying()) {
								owner.notifyBuffering(true);
							}
						} else {
							owner.lastBufferState = iStatus;
							if (owner.buffering) {

								owner.notifyBuffering(false);

							}
						}
					}
					owner.scheduleCheck(650L);
					break;

			}

			default:
				new StringBuilder("receive unkwon message: ").append(msg.what);
			}
		}
	}
	
}
