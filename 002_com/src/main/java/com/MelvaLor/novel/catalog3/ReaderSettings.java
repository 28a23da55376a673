package com.MelvaLor.novel.catalog3;

/**
 * A snapshot of the reader's settings for the settings window (SettingsController, action 257):
 * the two attribute switches, the page and screen switches, the page style and the screen-sleep
 * choice.
 */
public final class ReaderSettings {
    public boolean switchOne;
    public boolean switchTwo;
    public boolean volumePage;
    public boolean fullscreenPage;
    public boolean sysStatusbar;
    public boolean sysNavibar;
    public boolean catalogPriority;
    public int pageStyle;
    public int screenSleep;
}
