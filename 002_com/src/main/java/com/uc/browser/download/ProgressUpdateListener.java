package com.uc.browser.download;

/**
 * Progress update event handler
 */
interface ProgressUpdateListener {

    /**
     * Called when the progress of a file changes
     * @param fileName
     * @param progress
     */
    public void onProgressUpdate(String fileName, short progress);
}
