package com.uc.browser.launcher.model;

/**
 * Collects launcher items and writes them to one model file on flush.
 */
public interface ModelWriter {
    void appendItem(LauncherItem item);

    void flush();
}
