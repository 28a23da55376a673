package com.MelvaLor.novel.cache2.book;

/**
 * A book's offline download as OfflineStore keeps it (table data_novel_offline_info): the file's
 * URL and size, the download task id, the invalid flag, whether it waits for Wi-Fi, the saved
 * file and the task status.
 */
public final class OfflineTask {
    public String downloadUrl;
    public int downloadSize;
    public int completeSize;
    public int taskId = -1;
    public int invalid;
    public String filePath;
    public int status;
    private boolean wifiWaiting;

    public final void setWifiWaiting(boolean waiting) {
        wifiWaiting = waiting;
    }

    public final boolean isWifiWaiting() {
        return wifiWaiting;
    }
}
