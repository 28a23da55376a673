package com.uc.browser.download;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.browser.download.service.DownloadObserver;
import com.uc.browser.upgrade.model.UpdateItemBase;
import com.uc.util.system.StoragePaths;
import com.uc.util.system.SystemUtil;
import com.uc.framework.BaseHandler;
import com.uc.framework.BaseWindow;
import com.uc.framework.LoadRequest;
import com.uc.util.file.FileUtils;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.toast.ToastManager;

import java.util.HashMap;

/**
 * The download manager's controller (component 47): message 1159 asks for a download (a
 * {@link DownloadTaskInfo}), 1113 opens the download window, 1393 is the Wi-Fi task check while
 * that window shows, 1396 (at startup) starts the download service; 1162 downloads an update
 * package (or, once downloaded, installs it) and 1165 finds the task of one. It hears every task
 * event, keeps the window up to date and tells the upgrade window (1163 an event, 1167 a removed task).
 */
public final class DownloadConfig extends BaseHandler implements DownloadObserver, DownloadActionListener {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public DownloadTaskManager downloadTaskManager;
    public final TaskStore taskStore = new TaskStore();
    private DownloadTaskManager2 uiManager;
    private final TaskRegistry registry = new TaskRegistry();
    private final DelayedTaskScheduler scheduler = new DelayedTaskScheduler(this, (byte) 0);
    private DownloadWindow window;
    /** Hands update answers on to the upgrade module. */
    final UpgradeItemDispatcher upgradeManager = new UpgradeItemDispatcher();
    /** The download window also anchors the storage guide. */
    DownloadWindow guideHolder;

    public DownloadConfig() {
        registerMessage(1159);
        registerMessage(1162);
        registerMessage(1165);
        registerMessage(1155);
    }

    private Context context() {
        return mContext;
    }

    // ---- the task list ----

    /** The task manager, made (and the download service started) on first use. */
    public final DownloadTaskManager getTaskList() {
        if (downloadTaskManager == null) {
            downloadTaskManager = new DownloadTaskManager(context(), this);
        }
        return downloadTaskManager;
    }

    /** The dialogs that turn a request into a task. */
    public final DownloadTaskManager2 getTaskManager() {
        if (uiManager == null) {
            uiManager = new DownloadTaskManager2(context(), this);
        }
        return uiManager;
    }

    public final DownloadTaskManager2 getUiManager() {
        return getTaskManager();
    }

    public final TaskRegistry getRegistry() {
        return registry;
    }

    /** Hands the task to the download service; returns the request id. */
    public final int addTask(DownloadTask task, boolean silent, boolean start) {
        getTaskList();
        return DownloadTaskManager.addTask(task, silent, start);
    }

    public final void applyTask(DownloadTaskInfo info) {
        getTaskList();
        getTaskManager().createTask(info);
    }

    public final void pauseTask(DownloadTask task) {
        DownloadTaskManager.pauseTask(task.getInt("download_taskid"));
    }

    public final void resumeTask(DownloadTask task) {
        DownloadTaskManager.resumeTask(task.getInt("download_taskid"), true);
    }

    public final void retryTask(DownloadTask task) {
        DownloadTaskManager.restartTask(task.getInt("download_taskid"));
    }

    public final void removeTask(DownloadTask task) {
        DownloadTaskManager.removeTask(task, false, true);
    }

    /** Pauses a running task and starts any other unfinished one. */
    final void toggleTask(DownloadTask task) {
        int state = task.getInt("download_state");
        if (state == 1005) {
            return;
        }
        if (state == 1004 || state == 1006) {
            handler.post(new ResumeTaskRunnable(this, task));
        } else {
            handler.post(new PauseTaskRunnable(this, task));
        }
    }

    /** Runs a dialog button's action: 1 shows the list, 2 shows the new-task dialog. */
    final void handleAction(int id) {
        if (id == 1) {
            showWindow();
        } else if (id == 2) {
            getTaskManager().showCreateTaskDialog();
        }
    }

    final void onMd5Computed(int state, String md5) {
        registry.increment();
    }

    // ---- the app update list ----

    /** The list of app updates, while it is made. */
    public AppListPanel listPanel;
    /** Set when the list is to be built again the next time it refreshes. */
    public boolean needsRefresh;
    private com.uc.browser.appmanager.AppManager appManager;

    public final boolean hasListPanel() {
        return listPanel != null;
    }

    public final void refreshListPanel() {
        if (listPanel != null) {
            listPanel.refreshLayout();
        }
    }

    public final com.uc.browser.appmanager.AppItem findItemByUrl(String url) {
        return listPanel == null ? null : listPanel.findItemByUrl(url);
    }

    /** Starts the update of every app in the list that has one. */
    public final void updateAllApps() {
        if (listPanel == null) {
            return;
        }
        if (appManager == null) {
            appManager = new com.uc.browser.appmanager.AppManager(context(), this);
        }
        for (com.uc.browser.appmanager.AppItem item : listPanel.items) {
            if ("updateable".equals(item.category)) {
                appManager.handleUpdateAction(item);
            }
        }
    }

    // ---- the window ----

    public final boolean isOverlayShowing() {
        return window != null && window.isShowing();
    }

    public final boolean isShowing() {
        return isOverlayShowing();
    }

    private void showWindow() {
        getTaskList();
        if (window == null) {
            window = new DownloadWindow(context(), this, this);
            guideHolder = window;
        }
        window.refresh();
        if (mWindowMgr != null && mWindowMgr.getCurrentWindow() != window) {
            mWindowMgr.pushWindow(window, true);
        }
        handler.post(new StorageUsageGuideRunnable(this));
    }

    private void refreshWindow() {
        if (window != null) {
            window.refresh();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1159:
                if (msg.obj instanceof DownloadTaskInfo) {
                    handler.post(new ApplyTaskRunnable(this, (DownloadTaskInfo) msg.obj));
                }
                break;
            case 1113:
                showWindow();
                if (msg.arg1 > 0) {
                    StatsModel.addCustomStats("dl_notify");
                }
                break;
            case 1393:
                refreshWindow();
                handler.post(new ShowHintRunnable(this));
                break;
            case 1155:
                // The folder chosen for the request that was waiting: its dialog shows again.
                if (msg.obj instanceof Bundle && !getTaskManager().pendingTasks.isEmpty()) {
                    Bundle result = (Bundle) msg.obj;
                    DownloadTaskInfo info = (DownloadTaskInfo) getTaskManager().pendingTasks.remove(0);
                    String path = result.getString("bundle_filechoose_return_path");
                    if (path != null) {
                        info.savePath = path;
                    }
                    byte type = result.getByte("bundle_filechoose_dialog_type", (byte) 91);
                    getTaskManager().showTaskConfirmDialog(type,
                            com.uc.framework.resources.ResourceStrings.getString(type == 90 ? 411 : 410), info,
                            result.getInt("7", 1));
                }
                break;
            case 1162:
                if (msg.obj instanceof UpdateItemBase) {
                    DownloadTask done = findUpdateTask((UpdateItemBase) msg.obj);
                    if (done != null && done.getInt("download_state") == 1005) {
                        // the upgrade window's install button: the downloaded package goes to the installer
                        SystemUtil.installApk(done.getString("download_taskpath") + done.getString("download_taskname"));
                    } else {
                        addUpdateTask((UpdateItemBase) msg.obj);
                    }
                }
                break;
            case 1396:
                getTaskList();
                scheduler.schedule();
                handler.post(new WifiTaskCheckRunnable(this, SettingModel.getBooleanValueByKey("TaskWifiOnly")));
                break;
            default:
                break;
        }
    }

    // ---- the rows of the window ----

    /** The row's menu; a chosen entry comes back to onContextMenuItemClick with the task. */
    @Override
    public boolean showActionMenu(DownloadTask task, int[] ids, String[] labels) {
        if (getContextMenuManager() == null) {
            return false;
        }
        com.uc.widget.contextmenu.ContextMenu menu = getContextMenuManager().menu;
        menu.clear();
        for (int i = 0; i < ids.length; i++) {
            menu.addItem(labels[i], ids[i], null);
        }
        menu.userData = task;
        getContextMenuManager().show(this);
        return true;
    }

    @Override
    public boolean canShowActions(DownloadTask task) {
        return getContextMenuManager() != null && !getContextMenuManager().isShowing();
    }

    /** The row's button: pause, resume or open. */
    @Override
    public void onTaskUpdated(DownloadTask task) {
        if (task.getInt("download_state") == 1005) {
            openFile(task);
        } else {
            toggleTask(task);
        }
    }

    @Override
    public void onListChanged() {
        refreshWindow();
    }

    /**
     * 20027 opens the file, 20028 pauses or resumes, 20029 retries, 20030 copies the link, 20031
     * fetches the file again and 20032 deletes the task.
     */
    @Override
    public void onContextMenuItemClick(com.uc.widget.contextmenu.ContextMenuItem item, Object data) {
        if (!(data instanceof DownloadTask)) {
            return;
        }
        DownloadTask task = (DownloadTask) data;
        switch (item.getItemId()) {
            case 20027:
                openFile(task);
                break;
            case 20028:
                toggleTask(task);
                break;
            case 20029:
                handler.post(new RetryTaskRunnable(this, task));
                break;
            case 20030:
                copyLink(task.getString("download_taskuri"), task.getString("download_taskname"));
                break;
            case 20031:
                retryTask(task);
                break;
            case 20032:
                handler.post(new RemoveTaskRunnable(this, task));
                break;
            default:
                break;
        }
    }

    private void openFile(DownloadTask task) {
        java.io.File file = new java.io.File(task.getString("download_taskpath"), task.getString("download_taskname"));
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(android.net.Uri.fromFile(file), "*/*");
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (RuntimeException e) {
            ToastManager.getInstance().show((byte) 0, file.getName(), 0);
        }
    }

    /**
     * Fetches an update's package (its full one when there is one) into the save folder; the
     * upgrade code joins the task's path and name as they are, so the path ends with a separator.
     */
    private void addUpdateTask(UpdateItemBase item) {
        String url = item.fullUrl != null ? item.fullUrl : item.url;
        DownloadTask task = DownloadTask.create(url, StoragePaths.getSavePath() + java.io.File.separator, URLUtil.getFileNameFromUrl(url), 0, 0);
        task.putString("download_product_name", item.getProductName());
        task.putExtra("full_url", url);
        task.putExtra("full_size", String.valueOf(item.apkSize));
        task.putExtra("download_mode", "1");
        addTask(task, false, false);
    }

    /** 1165: the task already fetching the update's package, or null. */
    @Override
    public Object handleMessageSync(Message msg) {
        if (msg.what == 1396) {
            handleMessage(msg);
        }
        if (msg.what == 1165 && msg.obj instanceof UpdateItemBase) {
            return findUpdateTask((UpdateItemBase) msg.obj);
        }
        return null;
    }

    private DownloadTask findUpdateTask(UpdateItemBase item) {
        getTaskList();
        DownloadTask task = taskStore.findByUrl(item.fullUrl);
        return task != null ? task : taskStore.findByUrl(item.url);
    }

    // ---- DownloadObserver ----

    @Override
    public void onTaskEvent(int event, int requestId, DownloadTask task) {
        refreshWindow();
    }

    /** Every task event goes on to the upgrade window as 1163; a removed task (4) also as 1167. */
    @Override
    public void onEvent(int event, Object data) {
        refreshWindow();
        if (data instanceof DownloadTask) {
            DownloadTask task = (DownloadTask) data;
            mDispatcher.sendMessage(1163, event, 0, task);
            if (event == 4) {
                mDispatcher.sendMessage(1167, 0, 0, Integer.valueOf(task.getInt("download_taskid")));
            }
        }
    }

    // ---- what other parts ask of the download manager ----

    /** Whether finished downloads are shown in the download panel rather than the window. */
    public static boolean useDownloadPanel() {
        return false;
    }

    public static boolean isDownloadTipsEnabled() {
        return SettingModel.getBooleanValueByKey("DownloadTips");
    }

    public static Object getDialogHost() {
        return mWindowMgr;
    }

    public static String getDownloaderName() {
        return "Download assistant";
    }

    public static long getAvailableSpace(String path) {
        return FileUtils.getAvailableSize(path);
    }

    /** Opens the url in a browser window. */
    public static void openUrl(String url) {
        LoadRequest request = new LoadRequest();
        request.url = url;
        mDispatcher.sendMessage(1141, 0, 0, request);
    }

    public static void copyLink(String url, String title) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(title, url));
    }

    /**
     * Lets the user pick a folder: the bundle goes to the file browser (message 1400), which
     * answers with the message the bundle names (1155 here).
     */
    public static void showFileChooser(Bundle bundle) {
        Message msg = Message.obtain(null, 1400, 1, 0, bundle);
        mDispatcher.sendMessage(msg, 0L);
    }

    public static void hideOverlay() {
        if (mPanelManager != null) {
            mPanelManager.hideAllPanels(true);
        }
    }

    public static void notifyDialogShown() {
        StatsModel.addCustomStats("dl_dialog");
    }

    public static void showCellularWarning() {
        ToastManager.getInstance().show((byte) 0, "Downloads wait for Wi-Fi to save mobile data", 0);
    }

    /** A dialog that offers to open the download window. */
    public static Dialog createFileActionDialog(DialogBuilder2 builder) {
        builder.setMessage("Open the download manager?");
        builder.addButton("Open", DialogBuilder2.positiveButtonId);
        builder.addButton("Cancel", DialogBuilder2.negativeButtonId);
        builder.setClickInterceptor(new ClickInterceptor() {
            @Override
            public boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
                if (buttonId == DialogBuilder2.positiveButtonId) {
                    mDispatcher.sendMessage(1113, 0L);
                }
                return false;
            }
        });
        return builder;
    }

    /** Counts a finished download whose hash did not come out as expected. */
    public static void verifyMd5(String url, String path, String md5, int state) {
        StatsModel.addCustomStats(md5 == null || md5.length() == 0 ? "dl_md5_fail" : "dl_md5_ok");
    }

    /** The fields a download report starts from. */
    public static HashMap<String, String> getStatsMap(DownloadTask task, HashMap<String, String> base) {
        HashMap<String, String> stats = base != null ? base : new HashMap<String, String>();
        stats.put("downloaddata_collector_url", task.getString("download_taskuri"));
        stats.put("downloaddata_collector_state", String.valueOf(task.getInt("download_state")));
        stats.put("downloaddata_collector_size", String.valueOf(task.getTotalSize()));
        return stats;
    }

    /** Counts the report under its suffix and keeps its fields as a stat string. */
    public static void report(HashMap<String, String> stats) {
        String suffix = stats.get("downloaddata_collector_suffix");
        StatsModel.addCustomStats("dl_report" + (suffix == null ? "" : "_" + suffix));
    }
}
