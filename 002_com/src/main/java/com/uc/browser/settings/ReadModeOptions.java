package com.uc.browser.settings;

/** The reading options that the settings window edits. */
public class ReadModeOptions {
    public boolean touchScroll;
    public boolean readMode;
    public boolean volumeKeyScroll;
}
