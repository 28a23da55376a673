/*
 * Runs work meant for after a page finishes loading. In the background with the offline switch
 * open, it only writes offline stats. Otherwise it runs service events and, when connected, sends
 * a series of dispatcher messages and syncs server time and navigation; it may also start the
 * crash log thread and an upload of recorded files. Every path ends by writing offline stats to
 * the model.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.device.info.NetworkUtil;
import com.MelvaLor.model.BookmarkModel;
import com.MelvaLor.model.ServiceModel;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModelOffline;
import com.uc.browser.CrashHandler;
import com.uc.browser.cloudsync.NaviSyncManager;
import com.uc.browser.crimerecorder.CrimeFileManager;
import com.uc.browser.crimerecorder.CrimeRecorderManager;
import com.uc.browser.mediaplayer.ServerTimeCache;
import com.uc.util.system.SystemHelper;

final class StartupTask implements Runnable
{
    final WebWindowEventHandler owner;
    
    StartupTask(final WebWindowEventHandler owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        final WebWindowController2 manager = this.owner.manager;
        // The early return limits a background run to the stats write alone.
        if (SystemHelper.isRunningInBackground() && SettingModel.isCdOffNetSwitchOpen()) {
            StatsModelOffline.writeOfflineStasToModel(WebWindowController2.mContext);
            return;
        }
        ServiceModel.doEventAfterFinishLoading();
        // When offline, all network work is skipped and only the final stats write runs.
        if (NetworkUtil.isNetworkConnected()) {
            BookmarkModel.bookmarkDownloadFinish();
            // All six messages go out with zero delay; 1270 and 1616 also carry arg1 set to 1.
            WebWindowController2.mDispatcher.sendMessage(1336, 0L);
            WebWindowController2.mDispatcher.sendMessage(1270, 1, 0, null);
            WebWindowController2.mDispatcher.sendMessage(1370, 0L);
            WebWindowController2.mDispatcher.sendMessage(1420, 0L);
            WebWindowController2.mDispatcher.sendMessage(1616, 1, 0, null);
            WebWindowController2.mDispatcher.sendMessage(1652, 0L);
            final ServerTimeCache timeCache = ServerTimeCache.getInstance();
            // Server time is refreshed only when no sync time is held yet, that is, zero or
            // negative.
            if (timeCache.syncTime <= 0L) {
                timeCache.refreshServerTime();
            }
            final NaviSyncManager naviSync = NaviSyncManager.getInstance();
            // onAccountStateChanged(3) is skipped only when the sync manager is already running
            // and has not synced. Either way it is then marked running and unsynced.
            if (!naviSync.isRunning || true == naviSync.hasSynced) {
                naviSync.onAccountStateChanged(3);
            }
            naviSync.isRunning = true;
            naviSync.hasSynced = false;
            // startupMessageSent makes message 1502 go out once per manager, delayed by
            // mDelayMillis.
            if (!manager.startupMessageSent) {
                WebWindowController2.mDispatcher.sendMessage(1502, manager.mDelayMillis);
                manager.startupMessageSent = true;
            }
            final WebWindow currentWindow = WebWindowController2.getActiveWindow();
            // Crash logging and the upload check run only when an active window shows something
            // other than the home page.
            if (currentWindow != null && !currentWindow.isHomePage()) {
                // crashLogStarted ensures the log thread is started only once.
                if (!manager.crashLogStarted) {
                    manager.crashLogStarted = true;
                    CrashHandler.startCrashLogThread();
                }
                final CrimeRecorderManager crimeRecorder = CrimeRecorderManager.getInstance();
                if (CrimeRecorderManager.enabled) {
                    // The file manager is created on first use and kept on the recorder.
                    if (crimeRecorder.fileManager == null) {
                        crimeRecorder.fileManager = new CrimeFileManager();
                    }
                    final CrimeFileManager fileManager = crimeRecorder.fileManager;
                    // At most once a day, while connected; off Wi-Fi only when the cache is below 1 MB.
                    boolean uploadDue;
                    // Due when more than 86,400,000 ms (24 hours) have passed since lastRunTime,
                    // or when it is 0 (never run). For example, a last run 25 hours ago gives true
                    // and 23 hours ago gives false.
                    if (!(System.currentTimeMillis() - fileManager.lastRunTime <= 86400000L) || fileManager.lastRunTime == 0L) {
                        uploadDue = true;
                    }
                    else {
                        uploadDue = false;
                    }
                    boolean shouldUpload = false;
                    sizeCheck: {
                        if (uploadDue) {
                            if (!NetworkUtil.isNetworkConnected()) {
                                shouldUpload = false;
                                break sizeCheck;
                            }
                            // A negative cache size is treated as unreadable and blocks the
                            // upload.
                            final long netCacheSize = fileManager.getCacheSize();
                            if (netCacheSize < 0L) {
                                shouldUpload = false;
                                break sizeCheck;
                            }
                            // 1048576 bytes is 1 MB: off Wi-Fi a 500,000-byte cache is sent, while
                            // a 2,000,000-byte cache waits for Wi-Fi.
                            if (!SystemHelper.getInstance().networkTypeIsWifi() && netCacheSize >= 1048576L) {
                                shouldUpload = false;
                                break sizeCheck;
                            }
                            shouldUpload = true;
                        }
                        else {
                            shouldUpload = false;
                        }
                    }
                    if (shouldUpload) {
                        // lastRunTime is stamped when message 0 is queued on the file manager's
                        // handler, so the next 24-hour check counts from the queue time.
                        fileManager.handler.sendMessage(fileManager.handler.obtainMessage(0));
                        fileManager.lastRunTime = System.currentTimeMillis();
                    }
                }
            }
        }
        // Reached after the connected branch as well as when offline.
        StatsModelOffline.writeOfflineStasToModel(WebWindowController2.mContext);
    }
}
