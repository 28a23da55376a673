package com.uc.browser.addon.autodownload;

import java.io.File;
import java.io.FileFilter;

/**
 * Takes the Android packages (.apk) of the save folder.
 */
final class ApkFileFilter implements FileFilter {
    final SilentDownloadManager manager;

    ApkFileFilter(SilentDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean accept(File file) {
        return file.getName().toLowerCase().endsWith(".apk");
    }
}
