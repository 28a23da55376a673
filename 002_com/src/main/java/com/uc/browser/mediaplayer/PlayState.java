package com.uc.browser.mediaplayer;

/**
 * Play state the presenter keeps for its controls.
 */
enum PlayState {
    init, playing, pause, PLAYING, PAUSED
}
