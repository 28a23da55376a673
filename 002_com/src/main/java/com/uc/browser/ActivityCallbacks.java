package com.uc.browser;

/**
 * What BrowserApp asks of the activity that hosts it: native registration, the screen
 * orientation and the window brightness.
 */
public interface ActivityCallbacks {
    void registerSo();

    void setOrientation(int orientation);

    /** 0 to 255, or a negative value for the system's automatic brightness. */
    void setScreenBrightness(int brightness);
}
