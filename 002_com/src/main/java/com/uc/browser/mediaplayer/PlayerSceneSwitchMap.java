package com.uc.browser.mediaplayer;

/**
 * Maps a 1-based PlayerScene to its statistics case in MediaPlayerPresenter.onAction.
 */
final class PlayerSceneSwitchMap {
    static final int[] values = new int[PlayerScene.values().length];

    static {
        values[PlayerScene.DEFAULT - 1] = 1;
    }

    private PlayerSceneSwitchMap() {
    }
}
