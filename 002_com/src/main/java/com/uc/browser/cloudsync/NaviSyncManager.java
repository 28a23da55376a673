/*
 * Lazily created singleton that starts navigation cloud sync and fans sync progress out to
 * listeners. The constructor registers for account callbacks and starts a DelayedTimer whose
 * TimerCallback reschedules it every SYNC_INTERVAL. startSync, reached directly or through
 * onAccountStateChanged, checks login status and background state, then issues command 37/101
 * through ModelAgent. Results return through onNotify and go to listeners keyed by type in a
 * SparseArray. onEvent maps events 101 and 105 to scheduleCheck and event 103 to requestCloudSync.
 */
package com.uc.browser.cloudsync;

import android.text.TextUtils;
import android.util.SparseArray;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.jnibridge.ModelAgentListener;
import com.MelvaLor.model.CloudSyncModel;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.BrowserApp;
import com.uc.browser.account.ResultListener;
import com.uc.browser.account.UCAccountManager;
import com.uc.framework.Message2;
import com.uc.framework.NamedHandler;
import com.uc.framework.NotificationCenter;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.async.DelayedTimer;
import com.uc.util.system.SystemHelper;

import java.util.ArrayList;
import java.util.Vector;

public final class NaviSyncManager implements ModelAgentListener, ResultListener {
    /**
     * Static and only ever set to true, after startSync issues its command.
     */
    private static boolean synced = false;
    /**
     * The interval is 3600000 ms, which is one hour, between timer reschedules.
     */
    static long SYNC_INTERVAL = 3600000;
    /**
     * Delay in ms before SyncCheckTask runs when scheduleCheck takes its retry path.
     */
    private static long RETRY_DELAY = 200;
    private static NaviSyncManager instance = null;
    private boolean firstCheckDone;
    /**
     * Holds at most one listener per type key.
     */
    private SparseArray listeners;
    public boolean isRunning;
    public boolean hasSynced;
    DelayedTimer timer;

    private NaviSyncManager() {
        this.listeners = null;
        this.isRunning = false;
        this.firstCheckDone = false;
        this.hasSynced = false;
        timer = new DelayedTimer(new TimerCallback(this));
        this.listeners = new SparseArray();
        UCAccountManager.getInstance().registerCallback(16, this);
        timer.schedule(SYNC_INTERVAL);
        // Registers itself as the navigation sync service that the cloud sync hands its items to.
        new NaviSyncService();
    }

    public static NaviSyncManager getInstance() {
        if (instance == null) {
            instance = new NaviSyncManager();
        }
        return instance;
    }

    public static boolean isSynced() {
        return synced;
    }

    /**
     * Only types 0, 1, 2, 8, 16, 32 and 64 are kept, and any other type is silently ignored. A
     * second listener for the same type replaces the first.
     */
    public final void registerListener(int type, SyncStateListener listener) {
        if (listeners != null && listener != null) {
            switch (type) {
                case 0:
                case 1:
                case 2:
                case 8:
                case 16:
                case 32:
                case 64:
                    listeners.put(type, listener);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Nothing happens unless the login status is 2002. When isNaviSyncEnabled returns false a sync
     * starts with id 0. Otherwise every listener gets type 1001 with changeType as its state.
     */
    public final void onAccountStateChanged(int changeType) {
        UCAccountManager.getInstance();
        if (UCAccountManager.getLoginStatus() == 2002) {
            if (!SettingModel.isNaviSyncEnabled()) {
                startSync(0, changeType);
            } else {
                notifyListeners(0, 1001, changeType);
            }
        }
    }

    /**
     * Each listener receives the arguments in the order (id, type, state).
     */
    private void notifyListeners(int id, int type, int state) {
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                int key = listeners.keyAt(i);
                SyncStateListener listener = (SyncStateListener) listeners.get(key);
                if (listener != null) {
                    listener.onSyncProgress(id, type, state);
                }
            }
        }
    }

    public final void startSync(int id, int changeType) {
        UCAccountManager.getInstance();
        if (UCAccountManager.getLoginStatus() == 2002) {
            // A sync is skipped only when the app is in the background or screen lock and the
            // switch setting is open at the same time.
            if (!SystemHelper.isRunnningInBackgroundOrScreenLock() || !SettingModel.isCdOffNetSwitchOpen()) {
                // This check runs once per instance. It resets settings only when
                // InstallIsFirstInstall is false and InstallIsNewInstall is true.
                if (!firstCheckDone) {
                    firstCheckDone = true;
                    if (!SettingModel.getBooleanValueByKey("InstallIsFirstInstall", false) && SettingModel.getBooleanValueByKey("InstallIsNewInstall", false)) {
                        CloudSyncModel.checkAndResetSetting();
                    }
                }
                NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.SYNC_STARTED));
                // The ids travel as strings, and onNotify parses replies back with
                // Integer.valueOf.
                Object[] msg = {String.valueOf(id), String.valueOf(changeType)};
                ModelAgent.getInstance().executeCommand(37, 101, msg);
                synced = true;
            }
        }
    }

    @Override
    public final void onNotify(int commandId, int nType, Object message) {
        if (message != null && commandId == 37) {
            Vector msg = (Vector) message;
            if (msg.size() >= 2) {
                int id = Integer.valueOf((String) msg.get(0)).intValue();
                int tplId = Integer.valueOf((String) msg.get(1)).intValue();
                if (nType == 0) {
                    notifyListeners(nType, id, tplId);
                } else if (listeners != null && listeners.indexOfKey(nType) >= 0) {
                    ((SyncStateListener) listeners.get(nType)).onSyncProgress(nType, id, tplId);
                }
            }
        }
    }

    @Override
    public final void onEvent(int eventType, int arg1, int arg2) {
        switch (eventType) {
            case 101:
                scheduleCheck(false);
                break;
            case 103:
                requestCloudSync();
                break;
            case 105:
                scheduleCheck(true);
                break;
            default:
                break;
        }
    }

    /**
     * With the setting enabled, message 1624 is sent for an immediate check and 1623 otherwise.
     * With it disabled, SyncCheckTask is posted after RETRY_DELAY and calls
     * onAccountStateChanged(3).
     */
    private void scheduleCheck(boolean immediate) {
        if (SettingModel.isNaviSyncEnabled()) {
            if (!immediate) {
                BrowserApp.getInstance().sendMessage(1623);
            } else {
                BrowserApp.getInstance().sendMessage(1624);
            }
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getClass().getName());
            stringBuilder.append("277");
            new NamedHandler(stringBuilder.toString()).postDelayed(new SyncCheckTask(this), RETRY_DELAY);
        }
    }

    public static void requestCloudSync() {
        ModelAgent.getInstance().executeCommand(37, 103, null);
    }

    /**
     * Joins resource strings for the open sync items, with string 31 placed before each piece
     * after the first non-empty one. Id 8 counts only when nav sync is enabled; otherwise it falls
     * into default, as unknown ids do, and adds nothing. With nothing added, string 1374 is
     * returned. Example: open items [1,8] with nav sync enabled give string 314 + string 31 +
     * string 96.
     */
    public static String getSyncDescription() {
        String syncDescription = "";
        ArrayList syncSettings = CloudSyncModel.getAllOpenSyncItems();
        if (syncSettings != null && syncSettings.size() > 0) {
            int i = 0;
            while (i < syncSettings.size()) {
                String itemDesc;
                String syncLabel = "";
                switch (((Integer) syncSettings.get(i)).intValue()) {
                    case 1:
                        ResourceManager.getInstance().getResources();
                        itemDesc = ResourceStrings.getString(314);
                        break;
                    case 2:
                        ResourceManager.getInstance().getResources();
                        itemDesc = ResourceStrings.getString(1852);
                        break;
                    case 8:
                        if (SettingModel.isNaviSyncEnabled()) {
                            ResourceManager.getInstance().getResources();
                            itemDesc = ResourceStrings.getString(96);
                            break;
                        }
                    default:
                        itemDesc = syncLabel;
                        break;
                }
                if (!TextUtils.isEmpty(itemDesc)) {
                    if (i > 0 && !TextUtils.isEmpty(syncDescription)) {
                        ResourceManager.getInstance().getResources();
                        itemDesc = ResourceStrings.getString(31) + itemDesc;
                    }
                    syncDescription = syncDescription + itemDesc;
                }
                i++;
            }
        }
        if (TextUtils.isEmpty(syncDescription)) {
            ResourceManager.getInstance().getResources();
            syncDescription = ResourceStrings.getString(1374);
        }
        return syncDescription;
    }
}
