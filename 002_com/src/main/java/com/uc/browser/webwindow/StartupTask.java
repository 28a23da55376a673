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
        // In the background with the switch on, only the offline stats are written and no other
        // work runs.
        if (SystemHelper.isRunningInBackground() && SettingModel.isCdOffNetSwitchOpen()) {
            StatsModelOffline.writeOfflineStasToModel(WebWindowController2.mContext);
            return;
        }
        ServiceModel.doEventAfterFinishLoading();
        // The messages, syncs and recorder upload run only with a connection. Offline stats are
        // written on every path.
        if (NetworkUtil.isNetworkConnected()) {
            BookmarkModel.bookmarkDownloadFinish();
            WebWindowController2.mDispatcher.sendMessage(1336, 0L);
            WebWindowController2.mDispatcher.sendMessage(1270, 1, 0, null);
            WebWindowController2.mDispatcher.sendMessage(1370, 0L);
            WebWindowController2.mDispatcher.sendMessage(1420, 0L);
            WebWindowController2.mDispatcher.sendMessage(1616, 1, 0, null);
            WebWindowController2.mDispatcher.sendMessage(1652, 0L);
            final ServerTimeCache instance = ServerTimeCache.getInstance();
            // Server time is refreshed only while none is cached, meaning 0 or less.
            if (instance.syncTime <= 0L) {
                instance.refreshServerTime();
            }
            final NaviSyncManager instance2 = NaviSyncManager.getInstance();
            // onAccountStateChanged(3) is skipped only when the manager is already running and has
            // not synced. Afterwards it is always running and unsynced.
            if (!instance2.isRunning || true == instance2.hasSynced) {
                instance2.onAccountStateChanged(3);
            }
            instance2.isRunning = true;
            instance2.hasSynced = false;
            // The flag ensures message 1502 is sent once, delayed by mDelayMillis.
            if (!manager.isIncognito) {
                WebWindowController2.mDispatcher.sendMessage(1502, manager.mDelayMillis);
                manager.isIncognito = true;
            }
            final WebWindow currentWindow = WebWindowController2.getActiveWindow();
            if (currentWindow != null && !currentWindow.isHomePage()) {
                // mFrameReady ensures the log thread is started only once.
                if (!manager.mFrameReady) {
                    manager.mFrameReady = true;
                    CrashHandler.startCrashLogThread();
                }
                final CrimeRecorderManager instance3 = CrimeRecorderManager.getInstance();
                if (CrimeRecorderManager.enabled) {
                    // The file manager is created lazily on first use.
                    if (instance3.fileManager == null) {
                        instance3.fileManager = new CrimeFileManager();
                    }
                    final CrimeFileManager fileManager = instance3.fileManager;
                    // At most once a day, while connected; off Wi-Fi only when the cache is below 1 MB.
                    boolean b;
                    // 86,400,000 ms is 24 h. For example, a last run 23 h ago is not due, while 0
                    // means it never ran and is due.
                    if (!(System.currentTimeMillis() - fileManager.lastRunTime <= 86400000L) || fileManager.lastRunTime == 0L) {
                        b = true;
                    }
                    else {
                        b = false;
                    }
                    boolean b2 = false;
                    sizeCheck: {
                        if (b) {
                            if (!NetworkUtil.isNetworkConnected()) {
                                b2 = false;
                                break sizeCheck;
                            }
                            final long netCacheSize = fileManager.getCacheSize();
                            // A negative size counts as a failed read and skips this run.
                            if (netCacheSize < 0L) {
                                b2 = false;
                                break sizeCheck;
                            }
                            if (!SystemHelper.getInstance().networkTypeIsWifi() && netCacheSize >= 1048576L) {
                                b2 = false;
                                break sizeCheck;
                            }
                            b2 = true;
                        }
                        else {
                            b2 = false;
                        }
                    }
                    if (b2) {
                        // lastRunTime changes only when the upload is actually triggered, so a
                        // skipped check does not push back the next try.
                        fileManager.handler.sendMessage(fileManager.handler.obtainMessage(0));
                        fileManager.lastRunTime = System.currentTimeMillis();
                    }
                }
            }
        }
        StatsModelOffline.writeOfflineStasToModel(WebWindowController2.mContext);
    }
}
