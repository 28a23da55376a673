/*
 * Reacts to events from the shared silent downloader for type-4 upgrade tasks and ignores all
 * other data and task types. Event 1 pauses every upgrade download when Wi-Fi is not connected.
 * Event 3 compares the task's total size with the sizes stored in its extras, once per download,
 * and records statistics. On a mismatch it drops the task or restarts it as a full download
 * through the owner. Event 9 checks the size against full_size, makes sure upgradeInfo holds the
 * saved config text, and hands the task to the owner's UpgradeCallback.
 */
package com.uc.browser.upgrade;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.download.DownloadTask;
import com.uc.browser.download.service.DownloadListener;
import com.uc.browser.download.service.SilentDownloader;
import com.uc.util.text.StringUtils;

final class DownloadTaskListener implements DownloadListener {
    final SilentUpgradeManager owner;

    DownloadTaskListener(SilentUpgradeManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(int eventId, Object data) {
        // Both flags start fresh on every event. Once infoChecked is set, case 3 leaves sameSize
        // true and takes no further action.
        boolean sizeMatches = false;
        boolean sameSize = true;
        if (data instanceof DownloadTask) {
            DownloadTask task = (DownloadTask) data;
            int matchType;
            if (4 == task.getInt("download_type")) {
                matchType = 1;
            } else {
                matchType = 0;
            }
            if (matchType != 0) {
                SilentUpgradeManager manager = this.owner;
                // Event 9 is counted here before the switch, in addition to the statistic recorded
                // inside case 9.
                if (!(task == null || eventId != 9)) {
                    StatsModel.addCustomStats("upgrade_dl_06");
                }
                switch (eventId) {
                    case 1:
                        if (!this.owner.isWifiConnected()) {
                            SilentDownloader.getInstance().pauseAllByType(4);
                            return;
                        }
                        return;
                    case 3:
                        manager = this.owner;
                        // startDownload resets infoChecked, so this block runs for the first event
                        // 3 of each download that reports a size above zero. A size of zero leaves
                        // the flag unset, and the check is tried again on the next event.
                        if (!manager.infoChecked) {
                            String fullSize = task.getExtra("full_size");
                            String incrementSize = task.getExtra("increment_size");
                            long fileSize = task.getTotalSize();
                            if (fileSize > 0) {
                                manager.infoChecked = true;
                                boolean isFull = "1".equals(task.getExtra("download_mode"));
                                String strValue = String.valueOf(fileSize);
                                // Sizes are compared as decimal text: a total of 5000 matches a
                                // full_size of "5000", but not "8000" or an increment_size of
                                // "3000".
                                if (strValue.equalsIgnoreCase(fullSize) || strValue.equalsIgnoreCase(incrementSize)) {
                                    sizeMatches = true;
                                }
                                // sizes are only compared when the server announced at least one of them
                                if (!StringUtils.isEmpty(fullSize) || !StringUtils.isEmpty(incrementSize)) {
                                    sameSize = sizeMatches;
                                }
                                if (sameSize) {
                                    if (isFull) {
                                        StatsModel.addCustomStats("upgrade_dl_04");
                                    } else {
                                        StatsModel.addCustomStats("upgrade_dl_02");
                                    }
                                } else if (isFull) {
                                    StatsModel.addCustomStats("upgrade_dl_05");
                                } else {
                                    StatsModel.addCustomStats("upgrade_dl_03");
                                }
                            }
                        }
                        // On a mismatch a full-mode download is dropped. An incremental one is
                        // retried in mode "1", with safe_download_url used both as the task URI
                        // and as the fallback URL; without that URL the task is only removed.
                        // startDownload does nothing when the Wi-Fi auto-update setting is off.
                        if (sameSize == false) {
                            SilentUpgradeManager manager2 = this.owner;
                            if ("1".equals(task.getExtra("download_mode"))) {
                                SilentUpgradeManager.removeTask(task);
                                return;
                            }
                            String tempUrl = task.getExtra("safe_download_url");
                            if (tempUrl == null) {
                                SilentUpgradeManager.removeTask(task);
                                return;
                            } else {
                                manager2.startDownload(tempUrl, task.getExtra("full_url"), tempUrl, task.getExtra("full_size"), "1");
                                return;
                            }
                        }
                        return;
                    case 9:
                        SilentUpgradeManager manager3 = this.owner;
                        if (task != null) {
                            StatsModel.addCustomStats("K11");
                            String fullSize = task.getExtra("full_size");
                            long lSize = task.getTotalSize();
                            // A missing full_size passes. Otherwise the reported total must equal
                            // it, or the event ends without calling the callback.
                            if (fullSize == null || fullSize.equalsIgnoreCase(String.valueOf(lSize))) {
                                // When no config text is set yet, the saved file is read
                                // synchronously on this thread if it was not loaded before.
                                // configData can still end up null when the file is absent or
                                // unreadable.
                                if (StringUtils.isEmpty(manager3.upgradeInfo.configData)) {
                                    if (manager3.savedInfo == null) {
                                        manager3.loadInfoTask.run();
                                    }
                                    manager3.upgradeInfo.configData = manager3.savedInfo;
                                }
                                if (manager3.listener != null) {
                                    manager3.listener.onTaskReady(task);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
