package com.MelvaLor.MediaPlayer;

import com.MelvaLor.Public.Interface.PlayerType;
import com.MelvaLor.camera.Frame;

/**
 * A player drawn inside the page's video box. The wrapper's commands (the package-private
 * methods) fall through to the view's own operations, which each player overrides as it has them:
 * a video player loads, starts and seeks; the camera view sets its source, plays and stops.
 */
abstract class PlayerViewBase {
    /** Set while the overlay covers the page. */
    private boolean fullScreen = false;

    final void setPageInfo(VideoPageInfo info) {
        setSource(info);
    }

    public void setSource(VideoPageInfo info) {
        load(info);
    }

    public void load(VideoPageInfo info) {
    }

    final void setFrameListener(FrameListener frames) {
        setFrame(frames);
    }

    public void setFrame(FrameListener frames) {
    }

    final boolean canPlay() {
        return isReady();
    }

    public boolean isReady() {
        return canPause();
    }

    public boolean canPause() {
        return false;
    }

    public abstract boolean isPlaying();

    public void play() {
        start();
    }

    public void start() {
    }

    public void pause() {
        resume();
    }

    /** The camera view's pause; a video player pauses in pause itself. */
    public void resume() {
    }

    public abstract void stop();

    final void suspend() {
        collapse();
    }

    public void collapse() {
        pause();
    }

    final void setState(int msec) {
        seekTo(msec);
    }

    public void seekTo(int msec) {
    }

    public abstract Frame captureFrame();

    final void onPause() {
        pause();
    }

    final void destroy() {
        detachListeners();
        release();
    }

    public void detachListeners() {
    }

    public void release() {
        stop();
    }

    final void updateLayout() {
        updatePosterPosition();
    }

    public void updatePosterPosition() {
    }

    final void onOverlayAttached() {
        fullScreen = true;
        onEnterFullScreen();
    }

    final void onOverlayDetached() {
        fullScreen = false;
        onExitFullScreen();
    }

    public void onEnterFullScreen() {
    }

    public void onExitFullScreen() {
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void show() {
        setFullSize();
    }

    public void setFullSize() {
    }

    public void releaseSurface() {
        minimize();
    }

    public void minimize() {
    }

    public void hideSurface() {
        hideVideo();
    }

    public void hideVideo() {
    }

    public void onViewSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    }

    public int getDuration() {
        return 0;
    }

    public int getCurrentPosition() {
        return 0;
    }

    final int getBufferPercentage() {
        return getBufferPercent();
    }

    public int getBufferPercent() {
        return 0;
    }

    public boolean isSeekable() {
        return false;
    }

    public boolean canSeekBackward() {
        return isSeekable();
    }

    public boolean canSeekForward() {
        return isSeekable();
    }

    final PlayerType getVideoViewType() {
        return getPlayerType();
    }

    public PlayerType getPlayerType() {
        return PlayerType.UNKNOWN;
    }

    public void onUserOperation(int action) {
    }
}
