package com.MelvaLor.Public.Interface;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * The playback calls a media controller makes on its player.
 */
public interface IMediaPlayerControl {
	public void start();

	public void pause();

	public int getDuration();

	public int getCurrentPosition();

	public void seekTo(int position);

	public boolean isPlaying();

	public int getBufferPercentage();

	public boolean canPause();

	public boolean canSeekBackward();

	public boolean canSeekForward();

	public void enterFullScreen();

	public void exitFullScreen();

	public PlayerType getVideoViewType();

	public boolean drawCurrentPreview(Rect clip, Rect src, Bitmap bitmap);
}
