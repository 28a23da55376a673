/*
 * Defines the playback controls a presenter offers: start, pause, seek, source setup, video view
 * access and release.
 */
package com.uc.browser.mediaplayer;

import android.net.Uri;

import com.MelvaLor.Public.Interface.IVideoViewBusiness;

public interface VideoPlayerControl {

	void play();

	void pause();

	int getDuration();

	int getCurrentPosition();

	void seekTo(int position);

	boolean canSeek();

	boolean canPause();

	void setVideoSource(Uri uri, String s);

	IVideoViewBusiness getVideoView();

	void release();

	void onUserExit();
}
