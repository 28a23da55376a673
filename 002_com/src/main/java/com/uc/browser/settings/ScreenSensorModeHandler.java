package com.uc.browser.settings;

/** Keeps and applies the screen rotation setting for the settings window. */
public interface ScreenSensorModeHandler {
    void setMode(int mode);

    int getMode();

    void applyMode(int mode);
}
