package com.uc.browser.myvideo.view;

/**
 * What the action button of a video download row offers. They start at 1, so an unset 0 can be
 * told from HIDDEN.
 */
public final class ButtonState {
    public static final int HIDDEN = 1;
    public static final int DOWNLOAD = 2;
    public static final int PAUSE = 3;

    private ButtonState() {
    }
}
