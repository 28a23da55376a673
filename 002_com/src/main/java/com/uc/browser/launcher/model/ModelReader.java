package com.uc.browser.launcher.model;

import java.util.ArrayList;

/**
 * Reads the launcher items of one model file.
 */
public interface ModelReader {
    /**
     * Null when the file could not be read or decoded; throws when a record cannot be parsed.
     */
    ArrayList parseItems();
}
