/*
 * Stand-in for the Vitamio media-player library's VideoView (no registry serves Vitamio).
 * A SurfaceView that plays its URI through the stand-in MediaPlayer (Android's own underneath).
 * Only one view holds the video output at a time: opening a video in one view pauses the
 * previous one and tells its OnVideoOccupiedListener.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

public class VideoView extends SurfaceView implements SurfaceHolder.Callback {
	private static WeakReference<VideoView> sOccupant;

	private MediaPlayer mMediaPlayer;
	private SurfaceHolder mSurfaceHolder;
	private Uri mUri;
	private Map<String, String> mHeaders;
	private boolean mPrepared;
	private boolean mStartWhenPrepared;
	private boolean mLocked;
	private boolean mPreloading;
	private int mSeekWhenPrepared;
	private int mBufferPercentage;
	private int mBufferSize;

	private MediaPlayer.OnCompletionListener mOnCompletionListener;
	private MediaPlayer.OnPreparedListener mOnPreparedListener;
	private MediaPlayer.OnErrorListener mOnErrorListener;
	private MediaPlayer.OnInfoListener mOnInfoListener;
	private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
	private MediaPlayer.OnPreloadListener mOnPreloadListener;
	private OnVideoOccupiedListener mOnVideoOccupiedListener;

	public VideoView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void setVideoChroma(int chroma) {
		getHolder().setFormat(chroma == 0 ? PixelFormat.RGB_565 : PixelFormat.RGBA_8888);
	}

	public void setVideoHeaders(Map headers) {
		mHeaders = headers;
	}

	public void setVideoURI(Uri uri) {
		mUri = uri;
		mSeekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	public void setBufferSize(int bufferSize) {
		mBufferSize = bufferSize;
	}

	public boolean preload(String url, String saveName) {
		if (url == null || url.length() == 0) {
			return false;
		}
		mPreloading = true;
		mUri = Uri.parse(url);
		openVideo();
		return mMediaPlayer != null;
	}

	private void openVideo() {
		if (mUri == null || (mSurfaceHolder == null && !mPreloading)) {
			return;
		}
		release(false);
		takeOutput();
		mMediaPlayer = new MediaPlayer(getContext());
		mPrepared = false;
		mBufferPercentage = 0;
		mMediaPlayer.setOnPreparedListener((MediaPlayer.OnPreparedListener) mp -> {
			mPrepared = true;
			if (mPreloading) {
				mPreloading = false;
				if (mOnPreloadListener != null) {
					mOnPreloadListener.onPreloadFinish(mp);
				}
			}
			if (mOnPreparedListener != null) {
				mOnPreparedListener.onPrepared(mp);
			}
			if (mSeekWhenPrepared != 0) {
				mp.seekTo(mSeekWhenPrepared);
				mSeekWhenPrepared = 0;
			}
			if (mStartWhenPrepared) {
				mp.start();
			}
		});
		mMediaPlayer.setOnCompletionListener((MediaPlayer.OnCompletionListener) mp -> {
			mStartWhenPrepared = false;
			if (mOnCompletionListener != null) {
				mOnCompletionListener.onCompletion(mp);
			}
		});
		mMediaPlayer.setOnErrorListener((MediaPlayer.OnErrorListener) (mp, what, extra) -> {
			mStartWhenPrepared = false;
			return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
		});
		mMediaPlayer.setOnInfoListener((MediaPlayer.OnInfoListener) (mp, what, extra) ->
				mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra));
		mMediaPlayer.setOnBufferingUpdateListener((MediaPlayer.OnBufferingUpdateListener) (mp, percent) -> {
			mBufferPercentage = percent;
			if (mOnBufferingUpdateListener != null) {
				mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
			}
		});
		try {
			mMediaPlayer.setDataSource(getContext(), mUri, mHeaders);
			if (mSurfaceHolder != null) {
				mMediaPlayer.setDisplay(mSurfaceHolder);
				mMediaPlayer.setScreenOnWhilePlaying(true);
			}
			mMediaPlayer.prepareAsync();
		} catch (IOException | RuntimeException e) {
			if (mOnErrorListener != null) {
				mOnErrorListener.onError(mMediaPlayer, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	/** Takes the video output from the view that held it, pausing it and telling its listener. */
	private void takeOutput() {
		VideoView previous = sOccupant != null ? sOccupant.get() : null;
		sOccupant = new WeakReference<VideoView>(this);
		if (previous != null && previous != this) {
			previous.pause();
			if (previous.mOnVideoOccupiedListener != null) {
				previous.mOnVideoOccupiedListener.onVideoOccupied();
			}
		}
	}

	public void start() {
		if (mMediaPlayer != null && mPrepared) {
			mMediaPlayer.start();
		}
		mStartWhenPrepared = true;
	}

	public void pause() {
		if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
		}
		mStartWhenPrepared = false;
	}

	public void activityPause() {
		pause();
	}

	public void stopPlayback() {
		if (mMediaPlayer != null) {
			if (mPrepared) {
				mMediaPlayer.stop();
			}
			mMediaPlayer.release();
			mMediaPlayer = null;
			mPrepared = false;
		}
		mStartWhenPrepared = false;
	}

	/** Lets the player go and keeps the place, so that resume can open it again. */
	public void suspend() {
		if (mMediaPlayer != null && mPrepared) {
			mSeekWhenPrepared = mMediaPlayer.getCurrentPosition();
		}
		int seek = mSeekWhenPrepared;
		boolean start = mStartWhenPrepared;
		release(false);
		mSeekWhenPrepared = seek;
		mStartWhenPrepared = start;
	}

	public void resume() {
		if (mMediaPlayer == null) {
			int seek = mSeekWhenPrepared;
			openVideo();
			mSeekWhenPrepared = seek;
		}
	}

	public void release(boolean clearTarget) {
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mPrepared = false;
		if (clearTarget) {
			mStartWhenPrepared = false;
			mSeekWhenPrepared = 0;
		}
	}

	/** While locked, the player outlives its surface. */
	public void lock() {
		mLocked = true;
	}

	public void unLock() {
		mLocked = false;
	}

	public int getVideoWidth() {
		return mMediaPlayer != null && mPrepared ? mMediaPlayer.getVideoWidth() : 0;
	}

	public int getVideoHeight() {
		return mMediaPlayer != null && mPrepared ? mMediaPlayer.getVideoHeight() : 0;
	}

	/** Layout 0 shows the video at its own size, 1 fits it in the parent, 2 stretches it over the parent, 3 fills the parent and crops; an aspect ratio of 0 takes the video's own. */
	public void setVideoLayout(int layout, float aspectRatio) {
		android.view.ViewGroup.LayoutParams lp = getLayoutParams();
		android.view.View parent = (android.view.View) getParent();
		int videoWidth = getVideoWidth();
		int videoHeight = getVideoHeight();
		if (lp == null || parent == null || videoWidth == 0 || videoHeight == 0) {
			return;
		}
		int parentWidth = parent.getWidth();
		int parentHeight = parent.getHeight();
		float videoRatio = aspectRatio > 0 ? aspectRatio : (float) videoWidth / videoHeight;
		float parentRatio = parentHeight == 0 ? videoRatio : (float) parentWidth / parentHeight;
		if (layout == 0 && videoWidth <= parentWidth && videoHeight <= parentHeight) {
			lp.width = videoWidth;
			lp.height = (int) (videoWidth / videoRatio);
		} else if (layout == 2) {
			lp.width = parentWidth;
			lp.height = parentHeight;
		} else if ((layout == 3) == (parentRatio < videoRatio)) {
			lp.height = parentHeight;
			lp.width = (int) (parentHeight * videoRatio);
		} else {
			lp.width = parentWidth;
			lp.height = (int) (parentWidth / videoRatio);
		}
		setLayoutParams(lp);
		getHolder().setFixedSize(videoWidth, videoHeight);
	}

	public long getDuration() {
		return mMediaPlayer != null && mPrepared ? mMediaPlayer.getDuration() : -1;
	}

	public long getCurrentPosition() {
		return mMediaPlayer != null && mPrepared ? mMediaPlayer.getCurrentPosition() : mSeekWhenPrepared;
	}

	public void seekTo(long msec) {
		if (mMediaPlayer != null && mPrepared) {
			mMediaPlayer.seekTo((int) msec);
		} else {
			mSeekWhenPrepared = (int) msec;
		}
	}

	public boolean isPlaying() {
		return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
	}

	public int getBufferPercentage() {
		return mMediaPlayer != null ? mBufferPercentage : 0;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		mOnCompletionListener = l;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		mOnErrorListener = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		mOnInfoListener = l;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		mOnBufferingUpdateListener = l;
	}

	public void setOnPreloadListener(MediaPlayer.OnPreloadListener l) {
		mOnPreloadListener = l;
	}

	public void setOnVideoOccupiedListener(OnVideoOccupiedListener l) {
		mOnVideoOccupiedListener = l;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceHolder = holder;
		if (mMediaPlayer != null) {
			mMediaPlayer.setDisplay(holder);
		} else {
			openVideo();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mSurfaceHolder = null;
		if (mLocked) {
			if (mMediaPlayer != null) {
				mMediaPlayer.setDisplay(null);
			}
		} else {
			suspend();
		}
	}
}
