package com.uc.browser.settings;

/** Loads, saves and applies the reading options for the settings window. */
public interface ReadModeHandler {
    void save(ReadModeOptions options);

    ReadModeOptions load();

    void refresh();

    void onExit(boolean changed);
}
