package com.MelvaLor.Public.Interface;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * One media player, system or Vitamio, seen through the calls the video views make on it.
 */
public interface IMediaPlayerUC {
	public void setDisplay(SurfaceHolder surfaceHolder);

	public void setSurface(Surface surface);

	public void setWakeMode(Context context, int mode);

	public void setScreenOnWhilePlaying(boolean screenOn);

	public void release();

	public void reset();

	public void setVolume(float volume);

	public int getDuration();

	public int getVideoWidth();

	public int getVideoHeight();

	public CompletionListener getOnSeekCompleteListener();

	public void setOnSeekCompleteListener(CompletionListener listener);

	/** The wrapped platform or Vitamio player. */
	public Object getRealPlayer();

	public void setPlaybackSpeed(float speed);

	public void seekTo(int position);
}
