/*
 * Keeps the launcher's app-center records in step with a queue of app ids, driven by framework
 * messages and notifications. Message 1252 and handleResult take an incoming app command, reject
 * it with a toast when the app center is unavailable or its leading id is already installed, and
 * otherwise enqueue it in AppInstallQueue. Notification 21/1 or message 1348 starts syncItems,
 * which copies the queue into an AppIdList, removes model records missing from it, and posts add,
 * widget and update messages for the queued items before clearing the queue. presetReady and
 * presetPending hold back a sync that arrives before message 1348, and presetInstallNeeded decides
 * whether the AppStorePresetInstalled marker file is deleted during a sync or created on message
 * 1341.
 */
package com.uc.browser.appstore;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.uc.GlobalConst;
import com.uc.browser.account.UCAccountManager;
import com.uc.browser.cloudsync.CloudSyncManager;
import com.uc.browser.launcher.config.LauncherConfig;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.framework.BaseHandler;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageIds;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.log.LogWriter;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class AppCenterHandler extends BaseHandler {
    /**
     * Static, so it is shared by every instance. Message 1625 sets it, and message 1252 and
     * handleResult clear it; while it is set, syncItems ignores any non-zero sync request.
     */
    private static boolean busy = false;
    /**
     * Becomes true on message 1348; until then a sync notification only sets presetPending.
     */
    private boolean presetReady = false;
    private boolean presetPending = false;
    /**
     * Set whenever a remove, add or update message is posted; it makes syncItems delete the marker
     * file, and message 1341 then recreates the file and resets the flag.
     */
    private boolean presetInstallNeeded = false;
    /**
     * Set by message 1617; a sync that leaves a widget pending then posts 1616 and resets this
     * flag.
     */
    private boolean syncDeferred = false;
    /**
     * Cleared at the start of each sync's item pass and set by sendItems when an existing record
     * has neither a widget nor a placed widget.
     */
    boolean widgetPending = false;

    @Override
    public final void handleMessage(Message message) {
        int id;
        if (message.what == 1252) {
            Object command = message.obj;
            // Any 1252 clears busy, even one whose payload is null and so does nothing else.
            busy = false;
            if (command != null) {
                ResourceManager.getInstance().getStrings();
                if (!LauncherConfig.isAppCenterAvailable()) {
                    ToastManager.getInstance().show((byte) 0, ResourceStrings.getString(715), 0);
                } else {
                    String text = command.toString();
                    // strip the download id prefix before reading the app id
                    int prefixIndex = text.indexOf("ext:app_dl_id:");
                    if (prefixIndex >= 0) {
                        // Cuts the prefix's length from the start of the text, e.g.
                        // "ext:app_dl_id:12|abc" becomes "12|abc".
                        text = text.substring("ext:app_dl_id:".length());
                    }
                    // For "12|abc" the first field "12" is read as the id; a non-numeric first
                    // field leaves parsed false, and the command is still enqueued.
                    String[] fields = text.split("\\|");
                    if (fields.length > 0) {
                        boolean parsed;
                        try {
                            id = Integer.valueOf(fields[0]);
                            parsed = true;
                        } catch (Exception e) {
                            id = 0;
                            parsed = false;
                        }
                        // Only a numeric id that is already installed stops here with toast 716;
                        // every other case falls through to the enqueue.
                        if (parsed && LauncherConfig.isAppInstalled(id)) {
                            ToastManager.getInstance().show((byte) 0, ResourceStrings.getString(716), 0);
                            return;
                        }
                    }
                    // Enqueues the full original text, prefix included, not the stripped copy.
                    AppInstallQueue.getInstance().enqueue(command.toString());
                }
            }
        } else if (message.what == 1253) {
            handleResult(message.obj);
        } else if (message.what == 1348) {
            // A sync that was requested before 1348 runs here once, always as a full sync with
            // argument 0.
            if (!this.presetReady && this.presetPending) {
                syncItems(0);
                this.presetPending = false;
            }
            this.presetReady = true;
        } else if (message.what == 1341 && this.presetInstallNeeded) {
            File file = new File(GlobalConst.gDataDir + "/UCMobile/userdata/AppStorePresetInstalled");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e2) {
                }
            }
            this.presetInstallNeeded = false;
        }
    }

    @Override
    public final Object handleMessageSync(Message message) {
        // Only 1474 returns a value, the model's active records; every other id returns null after
        // possibly setting a flag.
        ArrayList activeRecords = (message.what != 1474 ? null : LauncherAppCenterModel.getActiveRecords());
        if (message.what == 1617) {
            this.syncDeferred = true;
        } else if (message.what == 1625) {
            busy = true;
        }
        return activeRecords;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onNotify(int event, int what, Object obj) {
        ArrayList<AppItem> list;
        if (event == 21) {
            switch (what) {
                case 1:
                    Vector vector = (Vector) obj;
                    if (!(vector == null || vector.isEmpty())) {
                        if (this.presetReady) {
                            // The first element, a numeric string, becomes the sync argument; 0
                            // asks for a full sync that runs even while busy.
                            syncItems(Integer.parseInt((String) vector.get(0)));
                        } else {
                            this.presetPending = true;
                        }
                    }
                    break;
                case 4:
                    if (obj != null && (obj instanceof AppItem)) {
                        int id = ((AppItem) obj).id;
                        // A negative id looks up every record with the same url; otherwise the
                        // single active record is used, which may be null and is then skipped
                        // below.
                        if (id < 0) {
                            list = LauncherAppCenterModel.getRecordsByUrl(((AppItem) obj).url);
                        } else {
                            list = new ArrayList<AppItem>();
                            AppItem appItem = LauncherAppCenterModel.getActiveRecord(id);
                            list.add(appItem);
                        }
                        for (AppItem item : list) {
                            // Only records that have no widget yet take the incoming one; if
                            // loadWidget leaves a widget in place, a save is scheduled and 1358 is
                            // posted with its widgetId.
                            if (item != null && item.widget == null) {
                                item.widget = ((AppItem) obj).widget;
                                item.setEnabled(true);
                                item.widgetPlaced = true;
                                item.loadWidget();
                                if (item.widget != null) {
                                    LauncherAppCenterModel.scheduleSave();
                                    Message message = new Message();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("widgetId", item.widgetId);
                                    message.obj = bundle;
                                    message.what = 1358;
                                    MessageDispatcher.sendDelayed(message, 0L);
                                }
                            }
                        }
                        break;
                    }
                    break;
                case 6:
                    if (obj != null) {
                        Vector vector2 = (Vector) obj;
                        if (vector2.size() > 0) {
                            String pairList = (String) vector2.get(0);
                            HashMap hashMap = new HashMap();
                            // "3:1;5:2" yields the map {3=1, 5=2}; a pair that is not numeric or
                            // has no colon is dropped by the catches below.
                            for (String pair : pairList.split(";")) {
                                String[] split = pair.split(":");
                                try {
                                    hashMap.put(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
                                } catch (NumberFormatException e) {
                                } catch (Exception e2) {
                                }
                            }
                            Message message2 = new Message();
                            message2.obj = hashMap;
                            message2.what = 1264;
                            MessageDispatcher.sendDelayed(message2, 0L);
                        }
                    }
                    break;
                case 7:
                    // Forwards the payload unchanged as an APPCENTER_NOTIFY message.
                    Message notifyMessage = Message.obtain();
                    notifyMessage.what = MessageIds.APPCENTER_NOTIFY;
                    notifyMessage.obj = obj;
                    MessageDispatcher.sendDelayed(notifyMessage, 0L);
                    break;
            }
        }
    }

    /**
     * Linear scan of the list; a null list or null entries never match.
     */
    private static boolean containsId(List list, int id) {
        if (list != null) {
            Iterator it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                AppItem item = (AppItem) it.next();
                if (item != null && item.id == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Posts 1342 for the first item in the list with each given id; a null id array, such as the
     * one from a sync with a non-zero argument, does nothing.
     */
    private void sendUpdates(int[] ids, List list) {
        if (ids != null && list != null) {
            for (int id : ids) {
                AppItem item = null;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            AppItem candidate = (AppItem) it.next();
                            if (candidate != null && candidate.id == id) {
                                item = candidate;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                // Skips ids that have no item, negative ids, and state-0 items whose record the
                // model marks as deleted.
                if (!(item == null || item.id < 0 || (item.state == 0 && LauncherAppCenterModel.isDeletedRecord(item.id)))) {
                    Message updateMessage = Message.obtain();
                    updateMessage.obj = item;
                    updateMessage.what = 1342;
                    MessageDispatcher.sendDelayed(updateMessage, 0L);
                    this.presetInstallNeeded = true;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void syncItems(int i) {
        // A non-zero argument is ignored while busy; 0 always runs.
        if (!busy || i == 0) {
            AppInstallQueue installQueue = AppInstallQueue.getInstance();
            // The queued ids are copied into a new AppIdList, so the later steps work on that copy
            // while the queue itself is cleared at the end.
            ArrayList queuedIds = installQueue.queue.ids;
            AppIdList appIdList = new AppIdList();
            appIdList.idString = installQueue.idString;
            appIdList.syncEnabled = installQueue.syncEnabled;
            appIdList.ids.addAll(queuedIds);
            // 1340 goes out through this handler's dispatcher before any record is changed.
            mDispatcher.sendEmpty(1340);
            ArrayList items = appIdList.ids;
            int[] presetIdList = null;
            int[] serverIds = null;
            // Only a full sync works out removals and updates; for a non-zero argument both arrays
            // stay null and only sendItems does any work.
            if (i == 0) {
                if (appIdList.syncEnabled) {
                    UCAccountManager.getInstance();
                    // With syncing on, login status 2002 together with a wifi-only block ends the
                    // sync early and leaves the queue as it is.
                    if (UCAccountManager.getLoginStatus() == 2002 && CloudSyncManager.getInstance().isWifiOnlySyncBlocked()) {
                        return;
                    }
                    // records in the model that are missing from the queue are removed
                    ArrayList missingIds = new ArrayList();
                    // Only state-0 records are checked; if the model holds state-0 ids 3 and 5 and
                    // the queue holds 5, serverIds becomes [3].
                    for (AppItem appItem : (ArrayList<AppItem>) LauncherAppCenterModel.getAllRecords()) {
                        if (appItem != null && appItem.state == 0) {
                            int itemId = appItem.id;
                            if (!containsId(items, itemId)) {
                                missingIds.add(Integer.valueOf(itemId));
                            }
                        }
                    }
                    serverIds = new int[missingIds.size()];
                    for (int index = 0; index < serverIds.length; index++) {
                        serverIds[index] = ((Integer) missingIds.get(index)).intValue();
                    }
                    // The ids parsed from idString later drive sendUpdates.
                    presetIdList = appIdList.toIntArray();
                } else {
                    UCAccountManager.getInstance();
                    // Without syncing, login status 2002 ends the sync early; otherwise every id
                    // in idString is removed.
                    if (UCAccountManager.getLoginStatus() == 2002) {
                        return;
                    }
                    serverIds = appIdList.toIntArray();
                }
                removeItems(serverIds);
            }
            if (i == 0) {
                LogWriter.write(items.toString());
                LogWriter.flush();
            }
            // Reset before sendItems so the check below only sees what this sync found.
            this.widgetPending = false;
            sendItems(items);
            sendUpdates(presetIdList, items);
            if (this.widgetPending && this.syncDeferred) {
                MessageDispatcher.sendEmptyDelayed(1616, 0L);
                this.syncDeferred = false;
            }
            // The marker file is deleted when this sync posted changes; message 1341 later creates
            // it again.
            if (this.presetInstallNeeded) {
                File file = new File(GlobalConst.gDataDir + "/UCMobile/userdata/AppStorePresetInstalled");
                if (file.exists()) {
                    file.delete();
                }
            }
            // The queue and idString are cleared only when a sync gets this far; the early returns
            // keep both.
            AppInstallQueue installQueue2 = AppInstallQueue.getInstance();
            installQueue2.queue.clear();
            installQueue2.idString = null;
        }
    }

    /**
     * Only active records in state 0 are removed, each through a 1339 message sent on this
     * handler's own dispatcher instead of MessageDispatcher.sendDelayed.
     */
    private void removeItems(int[] ids) {
        if (ids != null) {
            for (int id : ids) {
                AppItem activeRecord = LauncherAppCenterModel.getActiveRecord(id);
                if (activeRecord != null && activeRecord.state == 0) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", activeRecord.id);
                    message.obj = bundle;
                    message.what = 1339;
                    mDispatcher.send(message);
                    this.presetInstallNeeded = true;
                }
            }
        }
    }

    /**
     * An item with a non-negative id needs a url and must not be a deleted state-0 record. When
     * putRecord accepts it, 1338 is posted with its details; otherwise only a 1358 widget message
     * follows. Negative ids always post 1338.
     */
    private void sendItems(List list) {
        if (list != null) {
            Iterator it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                AppItem item = (AppItem) it.next();
                if (item != null) {
                    if (item.id >= 0) {
                        if ((item.state != 0 || !LauncherAppCenterModel.isDeletedRecord(item.id)) && !TextUtils.isEmpty(item.url)) {
                            if (LauncherAppCenterModel.putRecord(item, true)) {
                                Message message = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", item.id);
                                bundle.putInt("screen_index", item.screenIndex);
                                bundle.putString("title", item.title);
                                bundle.putString("folder", item.folder);
                                bundle.putString("url", item.url);
                                bundle.putBoolean("canDelete", item.canDelete);
                                // Items in state 0 are added without a toast.
                                bundle.putBoolean("not_show_toast", item.state == 0);
                                message.obj = bundle;
                                message.what = 1338;
                                MessageDispatcher.sendDelayed(message, 0L);
                                this.presetInstallNeeded = true;
                            } else {
                                Message message2 = new Message();
                                Bundle bundle2 = new Bundle();
                                bundle2.putInt("widgetId", item.widgetId);
                                message2.obj = bundle2;
                                message2.what = 1358;
                                MessageDispatcher.sendDelayed(message2, 0L);
                                // An item the model did not accept that still has neither a widget
                                // nor a placed widget marks a widget as pending.
                                if (item.widget == null && !item.widgetPlaced) {
                                    this.widgetPending = true;
                                }
                            }
                        }
                    } else {
                        Message message3 = new Message();
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("title", item.title);
                        bundle3.putString("url", item.url);
                        bundle3.putInt("id", item.id);
                        // Always true on this branch, since the id is negative here.
                        bundle3.putBoolean("not_show_toast", item.id < 0);
                        bundle3.putInt("screen_index", item.screenIndex);
                        message3.obj = bundle3;
                        message3.what = 1338;
                        MessageDispatcher.sendDelayed(message3, 0L);
                        this.presetInstallNeeded = true;
                    }
                }
            }
        }
    }

    /**
     * Shares the 1252 path but has no installed-id check: it clears busy even for null and
     * enqueues the payload unless the app center is unavailable.
     */
    public static void handleResult(Object obj) {
        busy = false;
        if (obj != null) {
            if (!LauncherConfig.isAppCenterAvailable()) {
                ToastManager toastManager = ToastManager.getInstance();
                ResourceManager.getInstance().getStrings();
                toastManager.show((byte) 0, ResourceStrings.getString(715), 0);
                return;
            }
            AppInstallQueue.getInstance().enqueue(obj.toString());
        }
    }
}
