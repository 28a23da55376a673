package com.MelvaLor.MediaPlayer;

/**
 * A command that arrives while the player prepares, applied once it is prepared.
 */
final class PlayAction {
    static final int NONE = 0;
    static final int START_PENDING = 1;
    static final int PAUSE_PENDING = 2;
}
