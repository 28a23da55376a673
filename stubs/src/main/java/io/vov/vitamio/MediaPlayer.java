/*
 * Stand-in for the Vitamio media-player library's MediaPlayer (no registry serves Vitamio).
 * It plays through Android's own MediaPlayer, which it extends, and hands Vitamio-style
 * callbacks on with itself as the player.
 */
package io.vov.vitamio;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MediaPlayer extends android.media.MediaPlayer {

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public interface OnPreloadListener {
		void onPreloadFinish(MediaPlayer mp);
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnSeekCompleteListener {
		void onSeekComplete(MediaPlayer mp);
	}

	private OnSeekCompleteListener mOnSeekCompleteListener;
	private Context mContext;
	private Uri mUri;
	private Map<String, String> mHeaders;
	private float mSpeed = 1f;

	public MediaPlayer(Context context) {
		mContext = context;
	}

	/** The decoding is Android's own, so no native library has to be loaded. */
	public static boolean loadVitamioSo() {
		return true;
	}

	@Override
	public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
		mUri = uri;
		mHeaders = headers;
		super.setDataSource(context, uri, headers);
	}

	@Override
	public void setDataSource(String path) throws IOException {
		mUri = Uri.parse(path);
		mHeaders = null;
		super.setDataSource(path);
	}

	public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
		super.setOnBufferingUpdateListener(listener == null ? null
				: (android.media.MediaPlayer.OnBufferingUpdateListener) (mp, percent) -> listener.onBufferingUpdate(this, percent));
	}

	public void setOnCompletionListener(final OnCompletionListener listener) {
		super.setOnCompletionListener(listener == null ? null
				: (android.media.MediaPlayer.OnCompletionListener) mp -> listener.onCompletion(this));
	}

	public void setOnErrorListener(final OnErrorListener listener) {
		super.setOnErrorListener(listener == null ? null
				: (android.media.MediaPlayer.OnErrorListener) (mp, what, extra) -> listener.onError(this, what, extra));
	}

	public void setOnInfoListener(final OnInfoListener listener) {
		super.setOnInfoListener(listener == null ? null
				: (android.media.MediaPlayer.OnInfoListener) (mp, what, extra) -> listener.onInfo(this, what, extra));
	}

	public void setOnPreparedListener(final OnPreparedListener listener) {
		super.setOnPreparedListener(listener == null ? null
				: (android.media.MediaPlayer.OnPreparedListener) mp -> {
					applySpeed();
					listener.onPrepared(this);
				});
	}

	public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
		mOnSeekCompleteListener = listener;
		super.setOnSeekCompleteListener(listener == null ? null
				: (android.media.MediaPlayer.OnSeekCompleteListener) mp -> listener.onSeekComplete(this));
	}

	/** Kept and applied once the player is prepared when it can't be applied at once. */
	public void setPlaybackSpeed(float speed) {
		mSpeed = speed;
		applySpeed();
	}

	private void applySpeed() {
		try {
			setPlaybackParams(getPlaybackParams().setSpeed(mSpeed));
		} catch (IllegalStateException e) {
		} catch (IllegalArgumentException e) {
		}
	}

	/** The frame at the current position, read from the source; null when it can't be read. */
	public Bitmap getCurrentFrame() {
		if (mUri == null) {
			return null;
		}
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			String scheme = mUri.getScheme();
			if ("http".equals(scheme) || "https".equals(scheme)) {
				retriever.setDataSource(mUri.toString(),
						mHeaders != null ? mHeaders : new HashMap<String, String>());
			} else if (mContext != null) {
				retriever.setDataSource(mContext, mUri);
			} else {
				retriever.setDataSource(mUri.getPath());
			}
			return retriever.getFrameAtTime(getCurrentPosition() * 1000L,
					MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
		} catch (RuntimeException e) {
			return null;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}
	}
}
