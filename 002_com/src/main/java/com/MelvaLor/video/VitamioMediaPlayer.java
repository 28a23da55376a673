/*
 * Adapts the Vitamio MediaPlayer to IMediaPlayerUC by forwarding calls to it. Unlike the system
 * adapter, it passes playback speed through; setSurface does nothing, and setVolume uses one value
 * for both channels. A seek listener is stored in seekListener and reached through a
 * VitamioSeekListener. getOnSeekCompleteListener looks up the player's installed listener via
 * PlayerUtils and wraps it.
 */
package com.MelvaLor.video;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.MelvaLor.Public.Interface.CompletionListener;
import com.MelvaLor.Public.Interface.CompletionListenerAdapter;
import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.utils.PlayerUtils;

import io.vov.vitamio.MediaPlayer;

public final class VitamioMediaPlayer implements IMediaPlayerUC
{
	public VitamioMediaPlayer(MediaPlayer mediaPlayer1)
	{
		player = mediaPlayer1;
	}

	public final int getDuration()
	{
		// The cast narrows Vitamio's duration value to int.
		return (int) player.getDuration();
	}

	public final Object getRealPlayer()
	{
		return player;
	}

	public final int getVideoHeight()
	{
		return player.getVideoHeight();
	}

	public final int getVideoWidth()
	{
		return player.getVideoWidth();
	}

	public final void release()
	{
		player.release();
	}

	public final void reset()
	{
		player.reset();
	}

	public final void seekTo(int i)
	{
		player.seekTo(i);
	}

	public final void setDisplay(SurfaceHolder surfaceholder)
	{
		player.setDisplay(surfaceholder);
	}

	public final void setOnSeekCompleteListener(CompletionListener completionlistener)
	{
		seekListener = completionlistener;
		// Registers a new forwarder on each call; it reads seekListener when the seek ends.
		player.setOnSeekCompleteListener(new VitamioSeekListener(this));
	}

	public final void setPlaybackSpeed(float f)
	{
		player.setPlaybackSpeed(f);
	}

	public final void setScreenOnWhilePlaying(boolean flag)
	{
		player.setScreenOnWhilePlaying(flag);
	}

	public final void setWakeMode(Context context, int i)
	{
		player.setWakeMode(context, i);
	}

	public final void setVolume(float f)
	{
		player.setVolume(f, f);
	}

	public final void setSurface(Surface surface)
	{
	}

	public final CompletionListener getOnSeekCompleteListener() {
		return new CompletionListenerAdapter(PlayerUtils.getListener(player, MediaPlayer.OnSeekCompleteListener.class));
	}

	CompletionListener seekListener;
	MediaPlayer player;
}
