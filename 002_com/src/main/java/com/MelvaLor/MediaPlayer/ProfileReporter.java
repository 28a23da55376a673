package com.MelvaLor.MediaPlayer;

import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.Public.Interface.PlayerType;
import com.MelvaLor.ucflags.UcFlagsLog;

/**
 * Profiles the playback of one video: every player event is written to the H5 video log with the
 * milliseconds since the listener was made, and the count of events is kept.
 */
public final class ProfileReporter implements MediaPlayerListener {
    private final String uri;
    private final long startTime = System.currentTimeMillis();
    private int eventCount;
    private IMediaPlayerUC player;

    private ProfileReporter(String uri) {
        this.uri = uri;
    }

    /** A reporter for the video at uri. */
    public static MediaPlayerListener createListener(String uri) {
        return new ProfileReporter(uri);
    }

    public int getEventCount() {
        return eventCount;
    }

    private void record(String event) {
        record(event, "");
    }

    private void record(String event, String value) {
        eventCount++;
        UcFlagsLog.logH5Video("profile " + uri + " +" + (System.currentTimeMillis() - startTime) + "ms " + event
                + (value.length() > 0 ? " " + value : ""));
    }

    @Override
    public final void onSourceChanged(String source) {
        record("onSourceChanged", String.valueOf(source));
    }

    @Override
    public final void onComplete() {
        record("onComplete");
    }

    @Override
    public final void onStop() {
        record("onStop");
    }

    @Override
    public final void onPause() {
        record("onPause");
    }

    @Override
    public final void onBufferingUpdate(int value) {
        record("onBufferingUpdate", String.valueOf(value));
    }

    @Override
    public final void onBuffering() {
        record("onBuffering");
    }

    @Override
    public final void onRelease() {
        record("onRelease");
    }

    @Override
    public final void onSpeedChanged(int status) {
        record("onSpeedChanged", String.valueOf(status));
    }

    @Override
    public final void onPlayerTypeChanged(PlayerType type) {
        record("onPlayerTypeChanged", String.valueOf(type));
    }

    @Override
    public final void onStart() {
        record("onStart");
    }

    @Override
    public final void setPlayer(IMediaPlayerUC player) {
        this.player = player;
    }

    @Override
    public final void onErrorCode(int value) {
        record("onErrorCode", String.valueOf(value));
    }

    @Override
    public final void onProgress(int value) {
        record("onProgress", String.valueOf(value));
    }

    @Override
    public final void onSizeChanged(int what, int extra) {
        record("onSizeChanged", what + "x" + extra);
    }

    @Override
    public final void onMessage(String value) {
        record("onMessage", String.valueOf(value));
    }

    @Override
    public final void onFullScreenChanged(boolean value) {
        record("onFullScreenChanged", String.valueOf(value));
    }

    @Override
    public final void onPreparing() {
        record("onPreparing");
    }

    @Override
    public final void onTitleChanged(String value) {
        record("onTitleChanged", String.valueOf(value));
    }

    @Override
    public final void onSeek(int what) {
        record("onSeek", String.valueOf(what));
    }

    @Override
    public final void onVideoEnd() {
        record("onVideoEnd");
    }

    @Override
    public final void onUrlChanged(String videoType) {
        record("onUrlChanged", String.valueOf(videoType));
    }

    @Override
    public final void onReady() {
        record("onReady");
    }

    @Override
    public final void onExitFullScreen() {
        record("onExitFullScreen");
    }

    @Override
    public final void onStateChanged(int value) {
        record("onStateChanged", String.valueOf(value));
    }

    @Override
    public final void onInit() {
        record("onInit");
    }

    @Override
    public final void onUserSeek() {
        record("onUserSeek");
    }

    @Override
    public final void onStopPlayback() {
        record("onStopPlayback");
    }

    @Override
    public final void onRetry(int retryCount) {
        record("onRetry", String.valueOf(retryCount));
    }

    @Override
    public final void onHttpStatus(String httpStatus) {
        record("onHttpStatus", String.valueOf(httpStatus));
    }
}
