package com.uc.browser.launcher.layout;

/**
 * The launcher grid's paddings, cell counts and cell size for both orientations, as
 * ViewUtils.computeLauncherLayout works them out for the current screen.
 */
public final class LauncherLayoutInfo {
    public int portraitPaddingLeft;
    public int portraitPaddingTop;
    public int portraitPaddingRight;
    public int portraitPaddingBottom;
    public int landscapePaddingLeft;
    public int landscapePaddingTop;
    public int landscapePaddingRight;
    public int landscapePaddingBottom;
    public int portraitCountX;
    public int portraitCountY;
    public int landscapeCountX;
    public int landscapeCountY;
    public int cellWidth;
    public int cellHeight;
}
