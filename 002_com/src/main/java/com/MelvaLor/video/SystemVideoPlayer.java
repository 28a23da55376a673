/*
 * Adapts the platform VideoView to the VideoPlayer interface. Playback calls pass straight to the
 * VideoView. The completion, prepared and error setters store the caller's listener and register
 * this object with the VideoView only while that listener is non-null. Each MediaPlayer callback
 * then wraps the platform player with PlayerFactory.wrapSystem before forwarding it. setDataSource
 * gives the URI to the VideoView and to a MetadataRetriever, and getCurrentFrame asks that
 * retriever for the frame at the current position. Buffering, info, preload, lock and release
 * calls are no-ops.
 */
package com.MelvaLor.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.VideoView;

import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.Public.Interface.PlayerType;
import com.MelvaLor.device.DeviceInfo;

import io.vov.vitamio.widget.OnVideoOccupiedListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public final class SystemVideoPlayer implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        VideoPlayer {
    com.MelvaLor.Public.Interface.PlayerEventListener preparedListener;
    Context context;
	com.MelvaLor.Public.Interface.OnPreparedListener completionListener;
    /**
     * Created at the end of the constructor. setDataSource, onPrepared and getCurrentFrame use it
     * without a null check.
     */
    private MetadataRetriever frameGrabber = null;
    /**
     * Looked up once when the class loads. It is null when VideoView has no public
     * setVideoURI(Uri, Map), and then setDataSource falls back to the one-argument form without
     * headers.
     */
    private static Method setVideoUriMethod = findSetVideoUriMethod();
    VideoView videoView;
    com.MelvaLor.Public.Interface.OnErrorListener errorListener;
    
    @Override
    public final void onCompletion(MediaPlayer player) {
        if (this.completionListener != null) {
            IMediaPlayerUC uc = PlayerFactory.wrapSystem(player);
            this.completionListener.onCompletion(uc);
        }
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        // Returning false tells the VideoView that the error was not handled, so it applies its
        // own error handling.
        if (this.errorListener == null) {
            return false;
        }
        IMediaPlayerUC uc = PlayerFactory.wrapSystem(player);
        return this.errorListener.onError(uc, what, extra);
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        // Runs on every prepare, before the checks below, so it still runs when no listener is set
        // or the player is null.
        this.frameGrabber.dispatchPending();
        if (this.preparedListener == null || player == null) {
            return;
        }
        IMediaPlayerUC uc = PlayerFactory.wrapSystem(player);
        this.preparedListener.onPlayerEvent(uc);
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaplayer, int what, int extra) {
        // Info events are never forwarded. setInfoListener is empty, so this object is never
        // registered for them here.
        return false;
    }

    public SystemVideoPlayer(Context context) {
        this.context = context;
        this.videoView = new VideoView(context);
        VideoView view = this.videoView;
        // Only the MEIZU_MX2 model gets the surface-callback wrapper; every other model keeps the
        // stock VideoView.
        switch (DeviceInfo.model) {
            case MEIZU_MX2:
                // On this device the VideoView's surface callback is routed through a wrapper
                try {
                    // The wrapper is built from the original mSHCallback before the field is
                    // overwritten. The holder's registration is then swapped from the original
                    // callback to the wrapper, so surface events reach the VideoView only through
                    // the wrapper.
                    Field declaredField = VideoView.class.getDeclaredField("mSHCallback");
                    declaredField.setAccessible(true);
                    SafeSurfaceCallback wrapper = new SafeSurfaceCallback((SurfaceHolder.Callback) declaredField.get(view));
                    declaredField.set(view, wrapper);
                    view.getHolder().removeCallback(wrapper.callback);
                    view.getHolder().addCallback(wrapper);
                    break;
                } catch (Exception e) {
                    break;
                }
            default:
                break;
        }
        this.frameGrabber = new MetadataRetriever();
    }

    @Override
    public final void setVisibility2(int visibility) {
        this.videoView.setVisibility(visibility);
    }

    @Override
    public final boolean isPlaying() {
        return this.videoView.isPlaying();
    }

    @Override
    public final void stop() {
        this.videoView.stopPlayback();
    }

    @Override
    public final void start() {
        this.videoView.start();
    }

    @Override
    public final void suspend() {
        this.videoView.suspend();
    }

    @Override
    public final void resume() {
        this.videoView.resume();
    }

    @Override
    public final void pause() {
        this.videoView.pause();
    }

    @Override
    public final void seekTo(int position) {
        this.videoView.seekTo(position);
    }

    @Override
    public final int getBufferPercentage() {
        return this.videoView.getBufferPercentage();
    }

    @Override
    public final int getDuration() {
        return this.videoView.getDuration();
    }

    @Override
    public final int getCurrentPosition() {
        return this.videoView.getCurrentPosition();
    }

    @Override
    public final void setBufferingListener(com.MelvaLor.Public.Interface.OnSeekListener listener) {
    }

    @Override
    public final void setCompletionListener(com.MelvaLor.Public.Interface.OnPreparedListener listener) {
        this.completionListener = listener;
        // A null listener also unregisters this object from the VideoView, so later completions
        // are not routed here at all.
        if (listener == null) {
            this.videoView.setOnCompletionListener(null);
            return;
        }
        this.videoView.setOnCompletionListener(this);
    }

    @Override
    public final void setInfoListener(com.MelvaLor.Public.Interface.OnInfoListener listener) {
    }

    @Override
    public final void setPreloadListener(com.MelvaLor.Public.Interface.Callback cb) {
    }

    @Override
    public final void setPreparedListener(com.MelvaLor.Public.Interface.PlayerEventListener listener) {
        this.preparedListener = listener;
        if (listener == null) {
            this.videoView.setOnPreparedListener(null);
            return;
        }
        this.videoView.setOnPreparedListener(this);
    }

    @Override
    public final void setErrorListener(com.MelvaLor.Public.Interface.OnErrorListener listener) {
        this.errorListener = listener;
        if (listener == null) {
            this.videoView.setOnErrorListener(null);
            return;
        }
        this.videoView.setOnErrorListener(this);
    }

    @Override
    public final void setBufferSize(int bufSize) {
    }

    @Override
    public final View getView() {
        return this.videoView;
    }

    @Override
    public final void setZOrderOnTop(boolean onTop) {
        this.videoView.setZOrderOnTop(onTop);
    }

    @Override
    public final void setWillNotDraw2(boolean willNotDraw) {
        this.videoView.setWillNotDraw(willNotDraw);
    }

    private static Method findSetVideoUriMethod() {
        Method setVideoURI = null;
        try {
            // getMethod finds only public methods. If the lookup throws, the method stays null.
            setVideoURI = VideoView.class.getMethod("setVideoURI", new Class[] { Uri.class, Map.class });
            return setVideoURI;
        } catch (Exception ignored) {
        }
        return setVideoURI;
    }

    @Override
    public final void setVideoOccupiedListener(OnVideoOccupiedListener listener) {
    }

    @Override
    public final void lock() {
    }

    @Override
    public final void unlock() {
    }

    @Override
    public final void release(boolean cleartargetstate) {
    }

    @Override
    public final Context getContext2() {
        return this.videoView.getContext();
    }

    @Override
    public final PlayerType getPlayerType() {
        return PlayerType.SYSTEM;
    }

    @Override
    public final void setDataSource(Uri videoUri, Map headers) {
        if (setVideoUriMethod != null) {
        	try {
        		// Exceptions from the reflective call are swallowed, but the retriever below is
        		// still scheduled with the same URI and headers.
        		setVideoUriMethod.invoke(this.videoView, new Object[] { videoUri, headers });
			} catch (Exception e) {
			}
        } else {
            this.videoView.setVideoURI(videoUri);
        }
        this.frameGrabber.scheduleSource(videoUri, headers);
    }

    @Override
    public final void activityPause() {
    }

    @Override
    public final boolean preload(String path, String param2) {
        return false;
    }

    @Override
    public final Bitmap getCurrentFrame() {
        // Converts the VideoView position from milliseconds to microseconds. The long literal
        // makes the product a long, so 2500 ms becomes 2,500,000 without int overflow.
        return this.frameGrabber.getFrame(this.videoView.getCurrentPosition() * 1000L);
    }

}
