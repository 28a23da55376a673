package com.uc.browser.brightness;

/**
 * Told of each brightness the panel's slider moves to, so it can be shown at once.
 */
public interface BrightnessCallback {
    /** 0 to 255; a negative value leaves it to the system. */
    void setBrightness(int value);
}
