/*
 * Drives one inline video on a web page. It owns a UCVideoView and a poster image in the page's
 * container, follows a byte state machine, and forwards changes to the MediaControllerProxy and
 * statistics to the PlaybackCallback. The page calls load, then start, pause, seekTo and stop,
 * while the video view calls back through onPlayerEvent, onCompletion, onError, onInfo and
 * onBufferingUpdate. Start or pause requests made while preparing are kept in playAction and
 * applied when preparation ends. A WeakVideoHandler runs a 250 ms position timer (message 1) and
 * delayed poster-margin updates (message 2).
 */
package com.MelvaLor.MediaPlayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.MelvaLor.Network.NetworkStateMonitor;
import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.Public.Interface.MediaControllerEvent;
import com.MelvaLor.Public.Interface.OnBufferingUpdateListener;
import com.MelvaLor.Public.Interface.OnCompletionListener;
import com.MelvaLor.Public.Interface.OnErrorListener;
import com.MelvaLor.Public.Interface.OnInfoListener;
import com.MelvaLor.Public.Interface.OnPreparedListener;
import com.MelvaLor.Public.Interface.PlayerEventListener;
import com.MelvaLor.Public.Interface.PlayerType;
import com.MelvaLor.camera.Frame;
import com.MelvaLor.ucflags.UcFlagsLog;
import com.MelvaLor.utils.PlayerUtils;
import com.MelvaLor.video.VideoInfo2;
import com.MelvaLor.webkit.UCMobileWebKit;
import com.MelvaLor.webkit.WebView;
import com.MelvaLor.webkit.WebViewCore;
import com.MelvaLor.webkit.WebViewEx;

import io.vov.vitamio.widget.OnVideoOccupiedListener;

import java.io.ByteArrayOutputStream;

final class VideoPlayerView extends PlayerViewBase implements
        OnCompletionListener, OnPreparedListener,
        OnErrorListener, OnInfoListener, OnBufferingUpdateListener,
        OnVideoOccupiedListener, PlayerEventListener, WebView.VideoPlayerHandle {

    /**
     * Log label for a state byte; any other value, such as the 0 that stop sets briefly, prints as
     * its number.
     */
    private static String stateName(byte state) {
        switch (state) {
        case -1:
            return "idle";
        case -2:
            return "error";
        case 1:
            return "initialized";
        case 2:
            return "preparing";
        case 3:
            return "prepared";
        default:
            return ((Byte)state).toString();
        }
    }

    /**
     * Handed over in onPlayerEvent and null before that, which keeps getBufferPercent at 0.
     */
    IMediaPlayerUC mediaPlayer;
    /**
     * Set by load; start in state 1 reads its url and pageUrl.
     */
    VideoPageInfo dataSource;
    /**
     * True while duration or a dimension is still unknown; the position timer retries
     * videoInfo.update until it clears.
     */
    boolean needsVideoInfo;
    /**
     * Separates the first preparation callback from later ones, which only restore the saved
     * position and the poster.
     */
    boolean prepared;
    int visibility = android.view.View.VISIBLE;
    MediaControllerProxy controllerWrapper = null;
    private int bufferPercent = 0;

    VideoInfo2 videoInfo = new VideoInfo2();
    /**
     * Start or pause asked for while state is 2, applied by onPlayerEvent once prepared.
     */
    int playAction = PlayAction.NONE;
    // -2 error, -1 idle, 1 initialized, 2 preparing, 3 prepared (see stateName)
    byte state = -1;

    /**
     * savedPosition is where to resume after re-preparation; lastPosition is the last position
     * reported, so the timer reports only changes.
     */
    int savedPosition = 0;
    int lastPosition = -1;

    private static final AudioFocusCallback noopListener = new NoopProgressListener();
    /**
     * Set when another view takes playback over; setFullSize then keeps the video hidden until
     * start clears it.
     */
    private boolean occupied = false;
    /**
     * pendingLoad keeps a load issued before the web view was ready; start replays it unless a
     * later load went through (loadDeferred).
     */
    private VideoPageInfo pendingLoad = null;
    private boolean loadDeferred = false;

    WebViewCore webViewCore;
    PlaybackCallback statsListener;
    Handler handler;
    UCVideoView videoView;
    PosterView poster;
    FrameLayout.LayoutParams posterParams;

    /**
     * Releases any player the web view already held and registers this one in its place. Requires
     * core.getWebView() to be non-null; otherwise no views, handler or listeners are created.
     */
    public VideoPlayerView(WebViewCore core, FrameLayout container,
            MediaControllerProxy controllerWrapper,
            PlaybackCallback callback) {
        WebView webView = core.getWebView();
        if (webView != null) {
            if (webView.getVideoPlayer() != null) {
                webView.getVideoPlayer().release();
            }
            // This player is the one the next player on the page releases.
            webView.setVideoPlayer(this);
            this.webViewCore = core;
            this.statsListener = callback;
            this.handler = new WeakVideoHandler(this);

            UCMobileWebKit kit = UCMobileWebKit.getInstance();

            Context context = container.getContext();
            videoView = new UCVideoView(context, false);
            videoView.onPageUrlStat(core.getWebView().getUrl());
            videoView.setOnVideoOccupiedListener(this);

            poster = new PosterView(context);
            poster.setBackgroundColor(Color.BLACK);
            poster.setImageDrawable(kit
                    .getResourceDrawable("default_video_poster"));
            // Starts hidden; setFrame shows it before preparation, and onPlayerEvent shows it when
            // the video has no dimensions.
            PosterUtil.hidePoster(poster);

            this.controllerWrapper = controllerWrapper;

            posterParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER);
            container.addView(videoView.getView(), posterParams);
            container.addView(poster);

            videoView.setOnCompletionListener(this);
            videoView.setOnPreparedListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnInfoListener(this);
            videoView.setOnBufferingUpdateListener(this);

            videoView.player.setBufferSize(1048576);

            state = -1;
        }
    }

    /**
     * Back to state 1 with no saved position, empty video info and the position timer cancelled;
     * load, stop and onError all end here.
     */
    private void resetState() {
        state = 1;
        prepared = false;
        savedPosition = 0;
        lastPosition = 0;
        videoInfo.reset();
        needsVideoInfo = true;
        handler.removeMessages(1);
    }

    /**
     * While preparing it reports playing unless a pause is pending, so play/pause toggles see the
     * requested state; states other than 2 and 3 report not playing.
     */
    public final boolean isPlaying() {
        boolean playing = false;
        if (state == 3) {
            playing = videoView.isPlaying();
        } else if (state == 2) {
            if (playAction == PlayAction.PAUSE_PENDING) {
                playing = false;
            } else {
                playing = true;
            }
        }
        return playing;
    }

    public final boolean isWebViewReady() {
        WebViewEx ex = (WebViewEx)webViewCore.getWebView();
        return ex != null && ex.ready;
    }

    /**
     * With the webkit enabled, a load before the web view is ready is only stored; once ready it
     * is marked done and proceeds. Reloading in state 2 or 3 stops current playback first.
     */
    public final void load(VideoPageInfo info) {
        if (UCMobileWebKit.isEnabled()) {
            if (isWebViewReady()) {
                loadDeferred = true;
            } else {
                pendingLoad = info;
                return;
            }
        }
        // True for state 2 or 3 only; an initialized player (1) is just reset.
        boolean isPlaying = state > 1;
        if (UcFlagsLog.isLogEnabled()) {
            if (isPlaying) {
                UcFlagsLog.log("VideoView.Media", "load reset, current state is " + stateName(state) + ", " + info);
            } else {
                UcFlagsLog.log("VideoView.Media", "load " + info);
            }
        } else {
            if (isPlaying) {
                new StringBuilder().append("load reset, current state is ")
                        .append(stateName(state)).append(", ")
                        .append(info);
            } else {
                new StringBuilder().append("load ")
                        .append(info);
            }
        }
        if (isPlaying) {
            stop();
        }
        dataSource = info;
        controllerWrapper.notifyVideoInfo(info);
        resetState();
        // Starts fetching the path early only when at most one wrapper is registered and the
        // monitor reports network type 3.
        if (VideoWrapperRegistry.wrapperCount() <= 1
                && NetworkStateMonitor.getInstance().networkType == 3) {
            new StringBuilder().append("preload: ").append(info.url);
            videoView.trySetVideoPath(info.url, info.pageUrl);
        }
    }

    /**
     * In state 1 it sets the path and starts, moving to 2; in 2 it only records START_PENDING; in
     * 3 it resumes, restarts the timer and re-reports video info. Other states only get focus,
     * visibility and the controller notice.
     */
    public final void start() {
        if (UCMobileWebKit.isEnabled()) {
            if (!isWebViewReady()) {
                return;
            }
            // Replays a load that was held back because the web view was not ready.
            if (!loadDeferred) {
                load(pendingLoad);
            }
        }
        new StringBuilder().append(
                "request start, current state is ").append(stateName(state));
        WebViewEx webView = (WebViewEx)webViewCore.getWebView();
        if (webView != null) {
            webView.getMediaPlayerView().requestFocus(noopListener);
        }
        // Clears an earlier takeover and re-registers for the next, so a player taken over can
        // play again.
        this.occupied = false;
        videoView.setVisibility(visibility);
        videoView.setOnVideoOccupiedListener(VideoPlayerView.this);
        if (state == 1) {
            playAction = PlayAction.NONE;
            state = 2;
            videoView.setVideoPath(dataSource.url,
                    dataSource.pageUrl);
            videoView.start();
        } else if (state == 2) {
            playAction = PlayAction.START_PENDING;
        } else if (state == 3) {
            playAction = PlayAction.NONE;
            handler.sendEmptyMessageDelayed(1,
                    250L);
            videoView.start();
            statsListener.onVideoInfo(videoInfo.duration,
                    videoInfo.width,
                    videoInfo.height);
        }
        controllerWrapper.notifyStart();
    }

    /**
     * Saves the position first, except for live video, so re-preparation can seek back; in state 2
     * the pause is only recorded and applied after preparation.
     */
    public final void pause() {
        if (UcFlagsLog.isLogEnabled()) {
            UcFlagsLog.log("VideoView.Media", "request pause, current state is " + stateName(state));
        } else {
            new StringBuilder().append(
                    "request pause, current state is ").append(stateName(state));
        }
        if (state == 3 && !videoInfo.isLive()) {
            savedPosition = videoView.getCurrentPosition();
            lastPosition = savedPosition;
            new StringBuilder().append("save current position ")
                    .append(
                            PlayerUtils.formatTime(
                                    savedPosition));
        }
        if (state == 2) {
            playAction = PlayAction.PAUSE_PENDING;
        } else if (isPlaying()) {
            videoView.pause();
        }
        handler.removeMessages(1);
        controllerWrapper.notifyPause();
    }

    public final void prepareView() {
        videoView.doPrepareAsync();
    }

    /**
     * Always records the target; it applies at once only when prepared, otherwise onPlayerEvent
     * seeks there after preparing, if non-live and non-zero.
     */
    public final void seekTo(int mesc) {
        savedPosition = mesc;
        lastPosition = savedPosition;
        if (state == 3) {
            videoView.seekTo(mesc);
        }

        this.controllerWrapper.notifySeek();
    }

    /**
     * State 0 lasts only until resetState sets 1, so a stopped player can start again without
     * another load.
     */
    public final void stop() {
        state = 0;
        controllerWrapper.notifyPause();
        videoView.stopPlayback();
        resetState();
    }

    /**
     * The frame shows as the poster only before playback is prepared.
     */
    public final void setFrame(FrameListener data) {
        poster.setFrameData(data.data);

        if (state < 3) {
            PosterUtil.showPoster(poster);
        }
    }

    /**
     * Returns null when the video view has no frame; otherwise PNG bytes with the bitmap's width
     * and height.
     */
    public final Frame captureFrame() {
        Bitmap bitmap = videoView.getFrame();

        Frame frame = null;
        if (bitmap != null) {

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            byte[] byteArray = out.toByteArray();

            frame = new Frame(
                    513,
                    -1,
                    0,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    byteArray);
        }
        return frame;
    }

    /**
     * Both handler messages are removed first so no timer tick or margin update runs on the
     * released view.
     */
    public final void release() {
        handler.removeMessages(1);
        handler.removeMessages(2);
        videoView.release(true);
        controllerWrapper.notifyRequestClose();
        videoView.setVisibility(android.view.View.INVISIBLE);
        videoView.onParentDestroy();
    }

    public final void detachListeners() {
        videoView.setOnCompletionListener(null);
        videoView.setOnPreparedListener(null);
        videoView.setOnErrorListener(null);
    }

    /**
     * Ignored unless playback was requested (state 2 or 3).
     */
    public final void onCompletion(IMediaPlayerUC mp) {
        if (state >= 2) {
            statsListener.onCompleted();
            controllerWrapper.notifyCompletion();
        }
    }

    /**
     * The order is: set state -2, reset to 1, send ERROR with the extra code to the controller,
     * then stop, which resets again. Always returns true.
     */
    public final boolean onError(IMediaPlayerUC mp, int what, int extra) {
        if (state >= 2) {
            String message = "onError - what " + what + " extra " + extra;
            new StringBuilder().append(message).append(" - ").append(mp);
            statsListener.onFailed();
            state = -2;
            resetState();
            if (this.controllerWrapper.listener != null) {
                this.controllerWrapper.listener.notifyMediaController(MediaControllerEvent.ERROR, extra);
            }
            stop();
        }
        return true;
    }

    public final boolean onInfo(IMediaPlayerUC mp, int what,
            int extra) {
        if (controllerWrapper.listener != null) {
            int[] args = {what, extra};
            controllerWrapper.listener.notifyMediaController(MediaControllerEvent.INFO, args);
        }
        return true;
    }

    /**
     * Runs when the video view reports preparation after a start request. The first time, it fills
     * videoInfo, reports it, applies any pending start or pause and starts the timer. Later times,
     * after re-preparation, it seeks back to savedPosition and updates the poster.
     */
    public final void onPlayerEvent(IMediaPlayerUC mp) {
        if (state >= 2) {
            this.mediaPlayer = mp;
            state = 3;
            lastPosition = savedPosition;
            if (prepared) {
                if (!videoInfo.isLive() && savedPosition != 0) {
                    this.seekTo(savedPosition);
                }

                if (videoInfo.hasNoDimensions()) {
                    PosterUtil.showPoster(poster);
                } else {
                    PosterUtil.hidePoster(poster);
                }
            } else {
                prepared = true;
                videoInfo.update(mp);
                videoInfo.duration = videoView.getDuration();

                new StringBuilder()
                        .append("onPrepared, videoInfo: ")
                        .append(videoInfo);
                // A zero duration, width or height leaves the timer to fetch video info again once
                // playback advances.
                needsVideoInfo = videoInfo.duration == 0
                        || videoInfo.width == 0 || videoInfo.height == 0;
                if (!videoInfo.hasNoDimensions()) {
                    PosterUtil.hidePoster(poster);
                }

                videoInfo.canPause = true;
                videoInfo.canSeekBackward = true;
                videoInfo.canSeekForward = true;

                statsListener.onVideoInfo(videoInfo.duration,
                        videoInfo.width,
                        videoInfo.height);

                // A pause requested during preparation wins and skips the timer; otherwise any
                // pending start is applied and the 250 ms timer begins.
                if (playAction == PlayAction.PAUSE_PENDING) {
                    playAction = PlayAction.NONE;
                    videoView.pause();
                } else {
                    if (playAction == PlayAction.START_PENDING) {
                        playAction = PlayAction.NONE;
                        videoView.start();
                    }
                    handler.sendEmptyMessageDelayed(
                            1, 250L);
                }

                controllerWrapper.notifyPrepared();
            }
        }
    }

    /**
     * Restores full-container size and shows the video again unless another view has taken it
     * over.
     */
    public final void setFullSize() {
        posterParams.width = android.view.ViewGroup.LayoutParams.FILL_PARENT;
        posterParams.height = android.view.ViewGroup.LayoutParams.FILL_PARENT;

        if (visibility != android.view.View.VISIBLE) {
            visibility = android.view.View.VISIBLE;
            if (! occupied) {
                videoView.setVisibility(visibility);
            }
        }
    }

    /**
     * Saves the position of non-live prepared video before hiding, so a later start can resume
     * there.
     */
    public final void hideVideo() {
        if (state == 3 && !videoInfo.isLive()) {
            savedPosition = videoView.getCurrentPosition();
        }

        if (visibility != android.view.View.GONE) {
            visibility = android.view.View.GONE;
            videoView.setVisibility(visibility);
        }
    }

    public final void minimize() {
        posterParams.width = 2;
        posterParams.height = 1;
        videoView.reportStatus(8);
    }

    public final boolean isSeekable() {
        return true;
    }

    public final void onEnterFullScreen() {
        videoView.onEnterFullScreenStat();
        this.controllerWrapper.notifyEnterFullScreen();
    }

    public final void onExitFullScreen() {
        videoView.onExitFullScreenStat();
        this.controllerWrapper.notifyExitFullScreen();
    }

    /**
     * Replaces pending margin updates with two: (0,-1) after 300 ms, then (0,0) after 600 ms, each
     * followed by a layout request.
     */
    public final void updatePosterPosition() {
        handler.removeMessages(2);
        handler.sendMessageDelayed(handler.obtainMessage(
                2, 0, -1), 300L);
        handler.sendMessageDelayed(handler.obtainMessage(
                2, 0, 0), 600L);
    }

    public final void onUserOperation(int action) {
        videoView.onUserOperatinStat(action);
    }

    public final int getDuration() {
        return videoView.getDuration();
    }

    public final int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    /**
     * 0 until a prepared player has been handed over, then the last buffering percentage.
     */
    public final int getBufferPercent() {
        if (mediaPlayer != null) {
            return bufferPercent;
        } else {
            return 0;
        }
    }

    public final PlayerType getPlayerType() {
        return videoView.getType();
    }

    public final boolean canPause() {
        return videoInfo.canPause;

    }

    public final boolean canSeekBackward() {
        return videoInfo.canSeekBackward;
    }

    public final boolean canSeekForward() {
        return videoInfo.canSeekForward;
    }

    /**
     * Another view took playback over: pause through the controller's player, then hide and
     * release the video view; a controller listener must be attached.
     */
    public final void onVideoOccupied() {
        this.controllerWrapper.listener.getMediaPlayerController().pause();
        occupied = true;
        videoView.setVisibility(android.view.View.INVISIBLE);
        videoView.release(true);
    }

    /**
     * Stores the percentage only when a proxy exists, and forwards it as BUFFERING_UPDATE when a
     * controller is attached.
     */
    public final void onBufferingUpdate(int per) {
        if (this.controllerWrapper != null) {
            this.bufferPercent = per;
            if (this.controllerWrapper.listener != null) {
                this.controllerWrapper.listener.notifyMediaController(MediaControllerEvent.BUFFERING_UPDATE, per);
            }
        }
    }
}
