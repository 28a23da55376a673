package com.uc.browser.myvideo;

/**
 * The modes of the video lists: NORMAL plays a clicked row, EDIT selects it.
 */
public final class ListMode {
    public static final int NORMAL = 0;
    public static final int EDIT = 1;

    private ListMode() {
    }
}
