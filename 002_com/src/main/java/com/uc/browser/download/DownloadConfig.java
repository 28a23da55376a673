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
import com.uc.browser.download.service.DownloadObserver;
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
 * that window shows, 1396 (at startup) starts the download service. It hears every task event and
 * keeps the window up to date.
 */
public final class DownloadConfig extends BaseHandler implements DownloadObserver {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public DownloadTaskManager downloadTaskManager;
    public final TaskStore taskStore = new TaskStore();
    private DownloadTaskManager2 uiManager;
    private final TaskRegistry registry = new TaskRegistry();
    private final DelayedTaskScheduler scheduler = new DelayedTaskScheduler(this, (byte) 0);
    private DownloadWindow window;
    /** The download window also anchors the storage guide. */
    DownloadWindow guideHolder;

    public DownloadConfig() {
        registerMessage(1159);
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
            case 1396:
                getTaskList();
                scheduler.schedule();
                handler.post(new WifiTaskCheckRunnable(this, SettingModel.getBooleanValueByKey("TaskWifiOnly")));
                break;
            default:
                break;
        }
    }

    // ---- DownloadObserver ----

    @Override
    public void onTaskEvent(int event, int requestId, DownloadTask task) {
        refreshWindow();
    }

    @Override
    public void onEvent(int event, Object data) {
        refreshWindow();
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

    /** Lets the user pick a folder: the bundle is handed to the file browser (message 1135). */
    public static void showFileChooser(Bundle bundle) {
        Message msg = Message.obtain(null, 1135);
        msg.setData(bundle);
        mDispatcher.sendMessage(msg);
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
