/*
 * Adapts Android's MediaPlayer to IMediaPlayerUC by forwarding each call to the wrapped player.
 * setPlaybackSpeed and setSurface do nothing, and setVolume applies one value to both channels. A
 * seek listener is kept in seekListener and reached through a SystemSeekListener registered on the
 * MediaPlayer. getOnSeekCompleteListener instead looks up the listener installed on the
 * MediaPlayer via PlayerUtils and wraps it in a CompletionListenerAdapter.
 */
package com.MelvaLor.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.MelvaLor.Public.Interface.CompletionListener;
import com.MelvaLor.Public.Interface.CompletionListenerAdapter;
import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.utils.PlayerUtils;

public final class SystemMediaPlayer implements IMediaPlayerUC
{
	public SystemMediaPlayer(MediaPlayer mediaPlayer1)
	{
		mediaPlayer = mediaPlayer1;
	}

	public SystemMediaPlayer()
	{
		mediaPlayer = new MediaPlayer();
	}

	public final int getDuration()
	{
		return mediaPlayer.getDuration();
	}

	public final Object getRealPlayer()
	{
		return mediaPlayer;
	}

	public final int getVideoHeight()
	{
		return mediaPlayer.getVideoHeight();
	}

	public final int getVideoWidth()
	{
		return mediaPlayer.getVideoWidth();
	}

	public final void release()
	{
		mediaPlayer.release();
	}

	public final void reset()
	{
		mediaPlayer.reset();
	}

	public final void seekTo(int i)
	{
		mediaPlayer.seekTo(i);
	}

	public final void setDisplay(SurfaceHolder surfaceholder)
	{
		mediaPlayer.setDisplay(surfaceholder);
	}

	public final void setOnSeekCompleteListener(CompletionListener completionlistener)
	{
		seekListener = completionlistener;
		// Registers a new forwarder on each call; the forwarder reads seekListener when the seek
		// ends, so the latest listener set is the one called.
		mediaPlayer.setOnSeekCompleteListener(new SystemSeekListener(this));
	}

	public final void setPlaybackSpeed(float f)
	{
	}

	public final void setScreenOnWhilePlaying(boolean flag)
	{
		mediaPlayer.setScreenOnWhilePlaying(flag);
	}

	public final void setWakeMode(Context context, int i)
	{
		mediaPlayer.setWakeMode(context, i);
	}

	public final void setVolume(float f)
	{
		mediaPlayer.setVolume(f, f);
	}

	public final void setSurface(Surface surface)
	{
	}

	public final CompletionListener getOnSeekCompleteListener() {
		// Returns a new adapter on each call rather than seekListener itself.
		return new CompletionListenerAdapter(PlayerUtils.getListener(mediaPlayer, MediaPlayer.OnSeekCompleteListener.class));
	}

	CompletionListener seekListener;
	MediaPlayer mediaPlayer;
}
