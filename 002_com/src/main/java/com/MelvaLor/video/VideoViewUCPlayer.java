/*
 * Adapts VideoViewUC to VideoPlayer in the same way SystemVideoPlayer adapts VideoView. The
 * difference is that it writes listener fields on the view directly and reports its type as
 * SYSTEM. suspend maps to the view's release(false), and stop tears down the view's MediaPlayer by
 * hand. setDataSource uses a reflectively found method named a(Uri, Map) when one exists and feeds
 * a MetadataRetriever, which getCurrentFrame uses to grab frames.
 */
package com.MelvaLor.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.MelvaLor.Public.Interface.PlayerType;
import com.MelvaLor.webkit.VideoViewUC;

import io.vov.vitamio.widget.OnVideoOccupiedListener;

import java.lang.reflect.Method;
import java.util.Map;

public final class VideoViewUCPlayer implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        VideoPlayer {

    VideoViewUC videoView;
    com.MelvaLor.Public.Interface.OnPreparedListener completionListener;
    com.MelvaLor.Public.Interface.PlayerEventListener preparedListener;
    com.MelvaLor.Public.Interface.OnErrorListener errorListener;
    /**
     * Looked up once when the class loads. It is null if VideoViewUC has no public a(Uri, Map),
     * and then setDataSource falls back to setVideoURI without headers.
     */
    private static Method setVideoUriMethod = findVideoUriMethod();
    /**
     * Created in the constructor. onPrepared, setDataSource and getCurrentFrame use it without a
     * null check.
     */
    private MetadataRetriever frameGrabber = null;

    public VideoViewUCPlayer(final Context context) {
        this.videoView = new VideoViewUC(context);
        this.frameGrabber = new MetadataRetriever();
    }

    @Override
    public final boolean preload(final String path, final String param2) {
        return false;
    }

    @Override
    public final void setWillNotDraw2(final boolean willNotDraw) {
        this.videoView.setWillNotDraw(willNotDraw);
    }

    @Override
    public final void setZOrderOnTop(final boolean onTop) {
        this.videoView.setZOrderOnTop(onTop);
    }

    @Override
    public final View getView() {
        return this.videoView;
    }

    @Override
    public final int getBufferPercentage() {
        return this.videoView.getBufferPercentage();
    }

    @Override
    public final boolean isPlaying() {
        return this.videoView.isPlaying();
    }

    @Override
    public final void seekTo(final int position) {
        this.videoView.seekTo(position);
    }

    @Override
    public final void pause() {
        this.videoView.pause();
    }

    @Override
    public final void resume() {
        this.videoView.resume();
    }

    @Override
    public final void suspend() {
        // Not a pause-and-keep: this calls the view's release with false.
        this.videoView.release(false);
    }

    @Override
    public final void start() {
        this.videoView.start();
    }

    @Override
    public final void stop() {
        final VideoViewUC view = this.videoView;
        // Acts only when the view still has a MediaPlayer. The player is stopped, released and
        // nulled in that order, and both view states are reset to 0, so a second stop finds no
        // player and does nothing.
        if (view.mediaPlayer != null) {
            view.mediaPlayer.stop();
            view.mediaPlayer.release();
            view.mediaPlayer = null;
            view.currentState = 0;
            view.targetState = 0;
        }
    }

    @Override
    public final void setVisibility2(final int visibility) {
        this.videoView.setVisibility(visibility);
    }

    @Override
    public final int getCurrentPosition() {
        return this.videoView.getCurrentPosition();
    }

    @Override
    public final int getDuration() {
        return this.videoView.getDuration();
    }

    @Override
    public final void setCompletionListener(final com.MelvaLor.Public.Interface.OnPreparedListener onPreparedListener) {
        this.completionListener = onPreparedListener;
        final VideoViewUC videoViewUC = this.videoView;
        VideoViewUCPlayer videoViewUCPlayer;
        // A null listener also clears the view's onCompletionListener field, detaching this object
        // from completion events. The prepared and error setters follow the same pattern.
        if (onPreparedListener == null) {
            videoViewUCPlayer = null;
        }
        else {
            videoViewUCPlayer = this;
        }
        videoViewUC.onCompletionListener = videoViewUCPlayer;
    }

    @Override
    public final void setPreloadListener(final com.MelvaLor.Public.Interface.Callback cb) {
    }

    @Override
    public final void setPreparedListener(final com.MelvaLor.Public.Interface.PlayerEventListener preparedListener) {
        this.preparedListener = preparedListener;
        final VideoViewUC videoViewUC = this.videoView;
        VideoViewUCPlayer videoViewUCPlayer;
        if (preparedListener == null) {
            videoViewUCPlayer = null;
        }
        else {
            videoViewUCPlayer = this;
        }
        videoViewUC.onPreparedListener = videoViewUCPlayer;
    }

    @Override
    public final void setErrorListener(final com.MelvaLor.Public.Interface.OnErrorListener errorListener) {
        this.errorListener = errorListener;
        final VideoViewUC videoViewUC = this.videoView;
        VideoViewUCPlayer videoViewUCPlayer;
        if (errorListener == null) {
            videoViewUCPlayer = null;
        }
        else {
            videoViewUCPlayer = this;
        }
        videoViewUC.onErrorListener = videoViewUCPlayer;
    }

    @Override
    public final void setInfoListener(final com.MelvaLor.Public.Interface.OnInfoListener onInfoListener) {
    }

    @Override
    public final void setBufferSize(final int n) {
    }

    @Override
    public final void setBufferingListener(final com.MelvaLor.Public.Interface.OnSeekListener onSeekListener) {
    }

    @Override
    public final void setVideoOccupiedListener(final OnVideoOccupiedListener onVideoOccupiedListener) {
    }

    @Override
    public final boolean onInfo(final MediaPlayer mediaPlayer, final int n, final int n2) {
        // Info events are not handled, and setInfoListener is empty, so this object is never
        // registered for them.
        return false;
    }

    @Override
    public final void onCompletion(final MediaPlayer mediaPlayer) {
        if (this.completionListener != null) {
            this.completionListener.onCompletion(PlayerFactory.wrapSystem(mediaPlayer));
        }
    }

    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        // Runs on every prepare, before the listener check. Unlike SystemVideoPlayer, a null
        // player is still wrapped and forwarded.
        this.frameGrabber.dispatchPending();
        if (this.preparedListener != null) {
            this.preparedListener.onPlayerEvent(PlayerFactory.wrapSystem(mediaPlayer));
        }
    }

    @Override
    public final boolean onError(final MediaPlayer mediaPlayer, final int n, final int n2) {
        if (this.errorListener == null) {
            // Returning false reports the error as unhandled when no listener is set.
            return false;
        }
        return this.errorListener.onError(PlayerFactory.wrapSystem(mediaPlayer), n, n2);
    }

    @Override
    public final void lock() {
    }

    @Override
    public final void unlock() {
    }

    @Override
    public final void activityPause() {
    }

    /**
     * Does nothing. In this class the view's player is freed only by stop and suspend.
     */
    @Override
    public final void release(final boolean b) {
    }

    @Override
    public final Context getContext2() {
        return this.videoView.getContext();
    }

    @Override
    public final PlayerType getPlayerType() {
        // Reports SYSTEM, not SYSTEM_UC, so VideoViewEx.setSource sends it "Cookie" and
        // "User-Agent" headers and trySetVideoPath returns false for it.
        return PlayerType.SYSTEM;
    }

    private static Method findVideoUriMethod() {
        Method method = null;
        try {
            // getMethod finds only public methods. If the lookup throws, the method stays null.
            method = VideoViewUC.class.getMethod("a", Uri.class, Map.class);
        }
        catch (Exception ex) {}
        return method;
    }

    @Override
    public final void setDataSource(final Uri uri, final Map map) {
        if (VideoViewUCPlayer.setVideoUriMethod != null) {
            try {
                // Exceptions from the reflective call are swallowed, and the retriever below is
                // scheduled anyway.
                VideoViewUCPlayer.setVideoUriMethod.invoke(this.videoView, uri, map);
            }
            catch (Exception ex) {}
        }
        else {
            this.videoView.setVideoURI(uri);
        }
        this.frameGrabber.scheduleSource(uri, map);
    }

    @Override
    public final Bitmap getCurrentFrame() {
        // Multiplying by the long 1000L turns the millisecond position into microseconds as a
        // long, so 90,000 ms becomes 90,000,000.
        return this.frameGrabber.getFrame(this.videoView.getCurrentPosition() * 1000L);
    }
}
