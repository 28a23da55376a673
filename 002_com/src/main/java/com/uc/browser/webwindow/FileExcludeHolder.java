package com.uc.browser.webwindow;

import java.io.File;

/**
 * Clears the picture viewer's temp folder, on a background thread, of every file but the one that
 * is being saved there: names the one file that a NameExcludeFilter leaves out.
 */
final class FileExcludeHolder implements Runnable {
    final String excludedName;
    final String directory;

    FileExcludeHolder(String excludedName, String directory) {
        this.excludedName = excludedName;
        this.directory = directory;
    }

    @Override
    public final void run() {
        File[] files = new File(directory).listFiles(new NameExcludeFilter(this));
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
