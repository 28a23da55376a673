package com.MelvaLor.Public.Interface;

import android.view.View;

/**
 * A media controller: shown over an anchor view, driving an IMediaPlayerControl, and told of
 * player events (MediaControllerEvent numbers).
 */
public interface IMediaControllerListener {
	public void setMediaPlayer(IMediaPlayerControl player);

	public IMediaPlayerControl getMediaPlayerController();

	public void setAnchorView(View anchor);

	public void show();

	public void show(int timeout);

	public boolean isShowing();

	public void hide();

	public void setEnabled(boolean enabled);

	public void notifyMediaController(int event, Object data);
}
