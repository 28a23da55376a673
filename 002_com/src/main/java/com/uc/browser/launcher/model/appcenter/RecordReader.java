package com.uc.browser.launcher.model.appcenter;

import java.util.ArrayList;

/**
 * Reads the app-center records of one data file.
 */
public interface RecordReader {
    /**
     * Null when the file could not be read or decoded.
     */
    ArrayList readRecords();
}
