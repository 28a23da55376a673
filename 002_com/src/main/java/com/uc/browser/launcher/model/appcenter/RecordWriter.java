package com.uc.browser.launcher.model.appcenter;

import com.uc.browser.appstore.AppItem;

/**
 * Collects app-center records and writes them to one data file on saveToFile.
 */
public interface RecordWriter {
    void appendItem(AppItem item);

    void saveToFile();
}
