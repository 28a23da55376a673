package com.MelvaLor.Public.Interface;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import io.vov.vitamio.widget.OnVideoOccupiedListener;

/**
 * The video view that the player windows drive: source, playback, listeners and statistics.
 */
public interface IVideoViewBusiness {
	public View getView();

	public PlayerType getType();

	public void setVideoURI(Uri uri);

	public void setVideoURI(Uri uri, String pageUrl);

	public void setVideoPath(String path);

	public void setVideoPath(String path, String pageUrl);

	public void start();

	public void pause();

	public void resume();

	public void seekTo(int position);

	public int getDuration();

	public int getCurrentPosition();

	public void stopPlayback();

	public void release(boolean clearTarget);

	public void lock();

	public void unLock();

	public void onParentDestroy();

	public void setOnCompletionListener(OnPreparedListener listener);

	public void setOnPreparedListener(PlayerEventListener listener);

	public void setOnErrorListener(OnErrorListener listener);

	public void setOnInfoListener(OnInfoListener listener);

	public void setOnBufferingUpdateListener(OnSeekListener listener);

	public void setOnVideoOccupiedListener(OnVideoOccupiedListener listener);

	public void onBufferingUpdate(int percent);

	public void onEnterFullScreenStat();

	public void onExitFullScreenStat();

	public void onTimeupdateStat(int time);

	public void onDurationStat(int duration);

	public void onPageUrlStat(String url);

	public void onUserOperatinStat(int id);

	public boolean drawCurrentPreview(Rect clip, Rect src, Bitmap bitmap);
}
