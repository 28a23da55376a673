/*
 * Platform MediaPlayer that routes prepare, start, pause, seek and stop through a
 * PlaybackController built with this player as its assist. The actual platform calls happen in
 * doPrepare, doPrepareAsync, doStart and doSeek. Sources arrive through setSource, which sends
 * cookie and user-agent headers when the platform's setDataSource(Context, Uri, Map) exists. It
 * then reports the video type and http status to the listener. The plain setDataSource(Context,
 * Uri) throws, and the three listener setters do nothing.
 */
package com.MelvaLor.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.Public.Interface.OnErrorListener;
import com.MelvaLor.Public.Interface.OnPreparedListener;
import com.MelvaLor.Public.Interface.PlayerEventListener;
import com.MelvaLor.Public.Interface.PlayerType;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public final class SystemMediaPlayer2 extends MediaPlayer implements PlayerAssist {
    /**
     * Looked up once at class load; null when the platform lacks it, in which case no headers are
     * sent.
     */
    private static Method setDataSourceMethod = findSetDataSourceMethod();

    // media status listener
    private MediaInfoListener listener = null;
    public PlaybackController stateTracker = null;

    public SystemMediaPlayer2(MediaInfoListener mInfoListener) {
        stateTracker =  new PlaybackController(this);
        listener = mInfoListener;
    }
    @Override
    public final int getDuration() {
        // The tracker decides the reported duration from the platform's value.
        return stateTracker.resolveDuration(super.getDuration());
    }

    private static Method findSetDataSourceMethod() {
        Method retMethod;
        try {
            retMethod = MediaPlayer.class.getMethod("setDataSource", new Class[]{Context.class, Uri.class, Map.class});
        } catch (Exception ex) {
            retMethod = null;
        }
        return retMethod;
    }

    @Override
    public final void setSource(MediaSource source) throws IOException {
        // pass request headers when the platform supports them
        if (setDataSourceMethod != null) {
            Map<String, String> headers = new HashMap<String, String>();
            // The Cookie header is added only when the cookie is non-empty; User-Agent is always
            // set.
            if(source.cookie != null && source.cookie.length() > 0){
                headers.put("Cookie", source.cookie);
            }
            headers.put("User-Agent", source.userAgent);
            try {
                // Plays the redirect target rather than the original uri; failures of the
                // reflective call are swallowed.
                setDataSourceMethod.invoke(this, source.context, source.redirectUri, headers);
            } catch (IllegalAccessException ex) {
            } catch (InvocationTargetException ex) {
            }
        } else {
            super.setDataSource(source.context, source.redirectUri);
        }

        // Reported after the source is set, even when the reflective call failed.
        if (listener != null) {
            listener.onVideoType(source.getVideoType());
            listener.onHttpStatus(source.getHttpStatus());
        }
    }

    /**
     * Forbidden: a page URI is needed, so the source must be set with setMediaSource.
     */
    @Override
    public final void setDataSource(Context context, Uri uri) {
        throw new IllegalStateException("MediaPlayerEx need pageURI, so this function is forbidden");
    }

    @Override
    public final int getCurrentPosition() {
        // MediaPlayer's constructor already asks for the position, before stateTracker is set.
        if (stateTracker == null) return super.getCurrentPosition();
        return stateTracker.resolvePosition(isPlaying(), super.getCurrentPosition());
    }

    @Override
    public final void doPrepare() throws IOException {
        super.prepare();
    }

    @Override
    public final void doPrepareAsync() {
        super.prepareAsync();
    }

    @Override
    public final void doStart()  {
        super.start();
    }

    @Override
    public final void prepare() throws IOException {
        PlaybackController tracker = stateTracker;
        // Throws when the tracker has no source. With a source that is not redirected, only the
        // PREPARE state is recorded here and the platform prepare is not called.
        if (tracker.source == null) {
            throw new IllegalStateException();
        }
        tracker.state = PlayState.PREPARE;
        if (tracker.source.isRedirected()) {
            tracker.assist.doPrepare();
        }
    }

    @Override
    public final void prepareAsync() {
        PlaybackController tracker = stateTracker;
        if (tracker.source == null) {
            throw new IllegalStateException();
        }
        tracker.state = PlayState.PREPARE_ASYNC;
        if (tracker.source.isRedirected()) {
            tracker.assist.doPrepareAsync();
        }
    }

    @Override
    public final void start() {
        // Within this class, super.start is reached only through doStart.
        stateTracker.startPlayback();
    }

    @Override
    public final void pause() {
        // The tracker is told before the platform pauses; stop below follows the same order.
        stateTracker.pausePlayback();
        super.pause();
    }

    @Override
    public final void seekTo(int msec) {
        // Seeks go through the tracker, which calls doSeek once the delay has passed.
        stateTracker.seekTo(msec);
    }

    @Override
    public final void doSeek(int msec, IMediaPlayerUC player) {
        // Performs the platform seek on the tracker's behalf.
        super.seekTo(msec);
    }

    @Override
    public final void stop() {
        stateTracker.stopPlayback();
        super.stop();
    }

    @Override
    public final void setCompletionListener(com.MelvaLor.Public.Interface.OnPreparedListener listener) {
        // nothing
    }

    @Override
    public final void setPreparedListener(PlayerEventListener listener) {
        // nothing
    }

    @Override
    public final void setErrorListener(com.MelvaLor.Public.Interface.OnErrorListener listener) {
        // nothing
    }

    @Override
    public final PlayerType getType() {
        return PlayerType.SYSTEM;
    }
}
