/*
 * The playback front end that callers drive. It wraps a VideoPlayer from VideoViewFactory and a
 * PlaybackController, and it is built with this object as its PlayerAssist. Start, seek, duration,
 * position, data-source and the public setOn*Listener calls go through the controller. The
 * PlayerAssist overrides (setSource, doStart, doSeek and the listener setters) act on the player
 * directly, and the remaining calls also go straight to the player. A page URI is required: the
 * one-argument setVideoPath and setVideoURI always throw.
 */
package com.MelvaLor.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.MelvaLor.Public.Factory.VideoViewFactory;
import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.Public.Interface.PlayerType;
import com.MelvaLor.ucflags.WebPreference;
import com.MelvaLor.utils.PlayerUtils;

import io.vov.vitamio.widget.OnVideoOccupiedListener;

import java.util.HashMap;
import java.util.Map;

public class VideoViewEx implements PlayerAssist {
    static final String TAG = VideoViewEx.class.getSimpleName();
    /**
     * Passed as the last argument to controller.setDataSource in setVideoURI. Nothing in this
     * class assigns it.
     */
    public String pageUrl;
    public VideoPlayer player;
    protected PlaybackController controller;

    public VideoViewEx(Context context, boolean ignoreSystemPlayerSettings) {
        this.player = VideoViewFactory.create(context, ignoreSystemPlayerSettings);
        // Builds a readable name for the chosen player, used only by the toast below. Types not
        // listed, such as VideoViewUCPlayer, show their class name.
        String name = this.player instanceof TextViewPlayer ? "VideoViewTextView"
                : this.player instanceof SurfaceViewPlayer ? "VideoViewSurfaceView"
                : this.player instanceof SystemVideoPlayer ? "VideoViewSystem" : this.player instanceof VitamioPlayer ? "VideoViewVitamio" : this.player.getClass().getName();
        if (WebPreference.isFlag802On()) {
            Toast.makeText(context, name, Toast.LENGTH_SHORT).show();
        }
        // Created after the player, so the player is already set when the controller receives this
        // object.
        this.controller = new PlaybackController(this);
    }

    public int getDuration() {
        // The player's raw duration goes through the controller, which determines the value
        // reported.
        return this.controller.resolveDuration(this.player.getDuration());
    }

    // Status codes from the page (8 while minimized); the player needs none of them.
    public void updateStatus(int status) {
    }

    public void onParentDestroy() {
        this.controller.release();
    }

    public void setVideoPath(String path, String pageUrl) {
        setVideoURI(Uri.parse(path), Uri.parse(pageUrl));
    }

    public void setVideoPath(String path) {
        throw new IllegalStateException("VideoViewEx need pageURI, so this function is forbidden");
    }

    public void setVideoURI(Uri uri) {
        throw new IllegalStateException("VideoViewEx need pageURI, so this function is forbidden");
    }

    public void setVideoURI(Uri uri, Uri pageUri) {
        try {
            // Any exception from the controller is swallowed, so a failed setup does not reach the
            // caller.
            this.controller.setDataSource(this.player.getContext2(), uri, pageUri, this.pageUrl);
        } catch (Exception e) {
        }
    }

    public int getCurrentPosition() {
        // The controller receives both the playing flag and the raw position to work out the
        // reported position.
        return this.controller.resolvePosition(isPlaying(), this.player.getCurrentPosition());
    }

    public void start() {
        this.controller.startPlayback();
    }

    public void pause() {
        // The controller is told first, and then the player is paused; stopPlayback follows the
        // same order.
        this.controller.pausePlayback();
        this.player.pause();
    }

    public void seekTo(int position) {
        this.controller.seekTo(position);
    }

    public void stopPlayback() {
        this.controller.stopPlayback();
        this.player.stop();
    }

    public void suspend() {
        this.player.suspend();
    }

    public void resume() {
        this.player.resume();
    }

    public void detach() {
        this.player.activityPause();
    }

    public void release(boolean clearTarget) {
        this.player.release(clearTarget);
    }

    public void lock() {
        this.player.lock();
    }

    public void unLock() {
        this.player.unlock();
    }

    public boolean trySetVideoPath(String path, String pageUrl) {
        // Only a Vitamio player is given the path. For any other type the method returns false
        // before setVideoPath runs.
        if (getType() != PlayerType.VITAMIO) {
            return false;
        }
        setVideoPath(path, pageUrl);
        return this.player.preload(path, pageUrl);
    }

    public View getView() {
        return this.player.getView();
    }

    public final Bitmap getFrame() {
        return this.player.getCurrentFrame();
    }

    @Override
    public PlayerType getType() {
        return this.player.getPlayerType();
    }

    public void setOnCompletionListener(com.MelvaLor.Public.Interface.OnPreparedListener listener) {
        this.controller.completionListener = listener;
    }

    public void setOnPreparedListener(com.MelvaLor.Public.Interface.PlayerEventListener listener) {
        this.controller.preparedListener = listener;
    }

    public void setOnErrorListener(com.MelvaLor.Public.Interface.OnErrorListener listener) {
        this.controller.errorListener = listener;
    }

    public void setVisibility(int visibility) {
        this.player.setVisibility2(visibility);
    }

    public void setOnBufferingUpdateListener(com.MelvaLor.Public.Interface.OnSeekListener listener) {
        // Unlike setOnInfoListener, which silently skips a null player, this setter throws.
        if (this.player == null) {
            throw new IllegalStateException();
        }
        this.player.setBufferingListener(listener);
    }

    public void setOnInfoListener(com.MelvaLor.Public.Interface.OnInfoListener listener) {
        if (this.player != null) {
            this.player.setInfoListener(listener);
        }
    }

    public int getBufferPercentage() {
        return this.player.getBufferPercentage();
    }

    public final boolean isPlaying() {
        return this.player.isPlaying();
    }

    @Override
    public void setSource(MediaSource ms) {
        // Players that are neither SYSTEM nor SYSTEM_UC get only the cookies for the redirect
        // URI's host, under the keys "cookies" and "user-agent". System players get the whole
        // cookie string under "Cookie" and "User-Agent". In both branches the user agent is put
        // even when it is null.
        if ((this.player.getPlayerType() != PlayerType.SYSTEM) && (this.player.getPlayerType() != PlayerType.SYSTEM_UC)) {
            Map headers = new HashMap();
            String cookies = PlayerUtils.getCookiesForHost(ms.cookie, ms.redirectUri.getHost());
            if ((cookies != null) && (cookies.length() > 0)) {
                headers.put("cookies", cookies);
            }
            headers.put("user-agent", ms.userAgent);
            this.player.setDataSource(ms.redirectUri, headers);
        } else {
            Map headers = new HashMap();
            if ((ms.cookie != null) && (ms.cookie.length() > 0)) {
                headers.put("Cookie", ms.cookie);
            }
            headers.put("User-Agent", ms.userAgent);
            this.player.setDataSource(ms.redirectUri, headers);
        }
    }

    /**
     * These PlayerAssist setters register listeners on the player directly, while the public
     * setOn*Listener methods store listeners in the controller.
     */
    @Override
    public final void setErrorListener(com.MelvaLor.Public.Interface.OnErrorListener listener) {
        this.player.setErrorListener(listener);
    }

    @Override
    public final void setPreparedListener(com.MelvaLor.Public.Interface.PlayerEventListener listener) {
        this.player.setPreparedListener(listener);
    }

    @Override
    public final void setCompletionListener(com.MelvaLor.Public.Interface.OnPreparedListener listener) {
        this.player.setCompletionListener(listener);
    }

    @Override
    public final void doStart() {
        this.player.start();
    }

    @Override
    public final void doSeek(int i, IMediaPlayerUC mediaPlayerUC) {
        // If the player's seek throws, the seek is retried on the given IMediaPlayerUC when one is
        // present, and a second failure is ignored.
        try {
            this.player.seekTo(i);
        } catch (Exception e) {
            new StringBuilder("call VideoView.seekTo exception: ").append(e);
            if (mediaPlayerUC != null) {
                try {
                    mediaPlayerUC.seekTo(i);
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public final void doPrepareAsync() {
    }

    @Override
    public final void doPrepare() {
    }

    public void setOnVideoOccupiedListener(OnVideoOccupiedListener listener) {
        this.player.setVideoOccupiedListener(listener);
    }
}
