package com.uc.browser.brightness;

/**
 * Where the brightness panel reads and keeps its settings.
 */
public interface BrightnessStore {
    void save(BrightnessData data);

    BrightnessData load();
}
