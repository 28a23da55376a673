/*
 * An icon request queued by SilentDownloadIconManager, holding the file location and the message
 * code that reports its result.
 */
package com.uc.browser.download;

final class IconTaskInfo {

    final SilentDownloadIconManager owner;
    int id;
    String sourceUrl;
    String taskUrl;
    String savePath;
    String fileName;
    String title;
    boolean iconCreated;
    int what;

    IconTaskInfo(SilentDownloadIconManager manager) {
        owner = manager;
    }
}
