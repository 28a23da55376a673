package com.uc.browser.mediaplayer;

/**
 * Process-wide state of the media player: which of the player libraries was loaded at start.
 */
public final class MediaPlayerState {

    /** Index of the loaded player library (MediaLibraryLoader.getLibraryName). */
    public static int libraryIndex;

    private MediaPlayerState() {
    }
}
