/*
 * Integer values for DramaListPanel.mode, select and download, which the panel, adapter and click
 * listener compare against.
 */
package com.uc.browser.mediaplayer;

public final class DramaMode {
    public static final int MODE_DOWNLOAD = 1;
    public static final int MODE_SELECT = 2;
    private static final int[] ALL_MODES;

    static {
        ALL_MODES = new int[]{MODE_DOWNLOAD, MODE_SELECT};
    }

    protected DramaMode() {
    }
}
