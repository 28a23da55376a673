package com.MelvaLor.MediaPlayer;

/**
 * Playback events that a player view reports to its wrapper.
 */
interface PlaybackCallback {
    void onCompleted();

    void onFailed();

    void onVideoInfo(int duration, int width, int height);

    void onPositionChanged(int msec);
}
