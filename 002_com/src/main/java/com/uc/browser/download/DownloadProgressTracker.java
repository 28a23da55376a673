package com.uc.browser.download;

/** What a progress display last showed; refresh draws it again from received and total. */
abstract class DownloadProgressTracker {
    long received;
    long total;

    abstract void refresh();
}
