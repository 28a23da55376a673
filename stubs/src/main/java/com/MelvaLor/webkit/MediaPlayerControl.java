package com.MelvaLor.webkit;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.MelvaLor.camera.Frame;

import java.io.IOException;

/**
 * Stand-in for the native web engine's MediaPlayerControl (the libWebCore_UC renderer is not rebuilt here):
 * the media player the engine drives for a page's media element.
 */
public interface MediaPlayerControl {
    void play();

    void pause();

    int getDuration();

    int getCurrentPosition();

    void seekTo(int msec);

    boolean isPlaying();

    void reset();

    void stop();

    void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);

    void setOnErrorListener(MediaPlayer.OnErrorListener listener);

    void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);

    void setOnInfoListener(MediaPlayer.OnInfoListener listener);

    void setDataSource(Context context, Uri uri, Uri pageLocation) throws IOException;

    void prepareAsync();

    void setScreenOnWhilePlaying();

    void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener);

    void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener);

    void setSurface(Surface surface);

    void setTexture(SurfaceTexture surfaceTexture);

    void release();

    MediaPlayer getMediaPlayer();

    VideoInfo2 getVideoInfo();

    Frame getFrame();

    boolean isFrameAvailable();

    void setVolume(int value);

    void enterFullScreen();

    void exitFullScreen();

    void onError(int what, int extra);

    void setMode(int mode);

    void setStrategy(int strategy);

    void selectReporter(String uri);

    void changeProgress();

    void setTag(String tag);

    /** Stops and frees the player for good. */
    void teardown();
}
