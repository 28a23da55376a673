/*
 * Callback that receives the IMediaPlayerUC player whose event is being reported.
 */
package com.MelvaLor.Public.Interface;

public interface PlayerEventListener {
	public void onPlayerEvent(IMediaPlayerUC player);
}
