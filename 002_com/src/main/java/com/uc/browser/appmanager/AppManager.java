/*
 * Links the app-upgrade list to the download system. It starts, resumes or restarts app package
 * downloads, and it turns download events into item states on the list. The constructor registers
 * this instance as the observer of a new DownloadTaskManager, so task events arrive in onEvent and
 * onTaskEvent. onEvent finds items through downloadService and pushes their new state to the menu
 * from getMenu. The handler, the menu and the refresh task are each created lazily on first
 * request, and the refresh tasks share the refreshing flag.
 */
package com.uc.browser.appmanager;

import android.content.Context;
import android.os.AsyncTask;

import com.uc.browser.download.DownloadConfig;
import com.uc.browser.download.DownloadTask;
import com.uc.browser.download.DownloadTaskManager;
import com.uc.browser.download.service.DownloadObserver;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.StoragePaths;
import com.uc.util.file.FileUtils;
import com.uc.widget.toast.ToastManager;

import java.util.List;

public final class AppManager
    implements DownloadObserver
{

    public Context context;
    public DownloadConfig downloadService;
    public DownloadTaskManager downloadController;
    /**
     * Created once by getRefreshTask; a finished task keeps status FINISHED, so startRefresh does
     * not execute it again.
     */
    AsyncTask refreshTask;
    /**
     * Set true by a running RefreshTask or WaitRefreshTask and cleared in their onPostExecute;
     * WaitRefreshTask polls it before it scans.
     */
    public boolean refreshing;
    /**
     * startRefresh does nothing while this is false.
     */
    public boolean enabled;
    public List items;
    private AppActionHandler actionHandler;
    private AppMenu menu;

    /**
     * Used by UpdateActionHandler.startRefresh; creates a WaitRefreshTask on the first call and
     * returns that same instance afterwards.
     */
    static AsyncTask getRefreshTask(AppManager appmanager)
    {
        if (appmanager.refreshTask == null)
        {
            appmanager.refreshTask = new WaitRefreshTask(appmanager);
        }
        return appmanager.refreshTask;
    }

    public AppManager(Context context, DownloadConfig downloadconfig)
    {
        this.context = null;
        downloadService = null;
        downloadController = null;
        refreshing = false;
        enabled = true;
        items = null;
        this.context = context;
        downloadService = downloadconfig;
        // Passing this makes the manager the download observer, so events reach onEvent and
        // onTaskEvent.
        downloadController = new DownloadTaskManager(context, this);
        downloadController.setCategory(1);
    }

    public final DownloadTask getTaskInfo(int i)
    {
        DownloadTaskManager downloadtaskmanager = downloadController;
        return DownloadTaskManager.getTask(i);
    }

    public final AppActionHandler getActionHandler()
    {
        if (actionHandler == null)
        {
            actionHandler = new UpdateActionHandler(this, (byte)0);
        }
        return actionHandler;
    }

    public final AppMenu getMenu()
    {
        if (menu == null)
        {
            menu = new AppMenu(this);
        }
        return menu;
    }

    /**
     * A null item is ignored, and without usable storage only a toast is shown. Otherwise the
     * download URL decides the path: with no task for it, a new task is queued; a task in state
     * 1002, 1004 or 1006 is resumed, and a task in any other state is restarted.
     */
    public final void handleUpdateAction(AppItem item)
    {
        if (item == null)
        {
            return;
        }
        if (!FileUtils.isStorageAvailable())
        {
            ToastManager toastmanager = ToastManager.getInstance();
            ResourceManager.getInstance().getResources();
            toastmanager.show((byte)0, ResourceStrings.getString(432), 0);
            return;
        } else
        {
            AppDataInfo appdatainfo = item.appInfo;
            DownloadConfig downloadconfig = downloadService;
            String downloadUrl = appdatainfo.getDownloadUrl();
            DownloadTask downloadtask = downloadconfig.taskStore.urlIndex.findByUrl(downloadUrl);
            if (downloadtask == null)
            {
                // The file name comes from app name and version, so app name Foo and version 2.1
                // give Foo_2.1.apk, kept in an app-upgrade folder under the storage root; if
                // create returns null, nothing is queued.
                DownloadTask newtask = DownloadTask.create(appdatainfo.getDownloadUrl(), StoragePaths.getRootDir() + "UCDownloads/appupgrade/", (new StringBuilder()).append(appdatainfo.getAppName()).append("_").append(appdatainfo.getVersion()).append(".apk").toString(), 0, 1);
                if (newtask != null)
                {
                    // These extras let toAppDataInfo rebuild the app info from the task later.
                    newtask.putExtra("packagename", appdatainfo.getPackageName());
                    newtask.putExtra("app_name", appdatainfo.getAppName());
                    newtask.putExtra("version", appdatainfo.getVersion());
                    newtask.putExtra("app_type", appdatainfo.getAppType());
                    DownloadTaskManager downloadtaskmanager = downloadController;
                    DownloadTaskManager.addTask(newtask, false, true);
                }
                return;
            }
            switch (downloadtask.getInt("download_state"))
            {
            case 1002:
            case 1004:
            case 1006:
            {
                // Resume and restart use the task id stored on the item's AppDataInfo, which
                // onEvent records when a download first reports for an idle item.
                int taskId = appdatainfo.getDownloadTaskID();
                DownloadTaskManager downloadtaskmanager = downloadController;
                DownloadTaskManager.resumeTask(taskId, true);
                break;
            }
            default:
            {
                int taskId = appdatainfo.getDownloadTaskID();
                DownloadTaskManager downloadtaskmanager = downloadController;
                DownloadTaskManager.restartTask(taskId);
                break;
            }
            }
        }
    }

    /**
     * Reverses the extras written by handleUpdateAction, adding the id, the URL and the formatted
     * size; a null task gives null.
     */
    public static AppDataInfo toAppDataInfo(DownloadTask downloadtask)
    {
        AppDataInfo appdatainfo = null;
        if (downloadtask != null)
        {
            appdatainfo = new AppDataInfo();
            appdatainfo.setDownloadTaskID(downloadtask.getInt("download_taskid"));
            appdatainfo.setDownloadUrl(downloadtask.getString("download_taskuri"));
            appdatainfo.setSize(FileUtils.formatSize(downloadtask.getFileSize()));
            appdatainfo.setPackageName(downloadtask.getExtra("packagename"));
            appdatainfo.setAppName(downloadtask.getExtra("app_name"));
            appdatainfo.setVersion(downloadtask.getExtra("version"));
            appdatainfo.setAppType(downloadtask.getExtra("app_type"));
        }
        return appdatainfo;
    }

    @Override
    public final void onEvent(int event, Object obj)
    {
        // Only DownloadTask payloads are handled. Events 1 and 2 update the matching item while
        // the list is showing. Event 3 only reaches the final update. Event 4 resets the item to
        // state 0 even when the list is hidden, and other events are ignored.
        if (obj != null && (obj instanceof DownloadTask))
        {
            DownloadTask downloadtask = (DownloadTask)obj;
            boolean showing = downloadService.isShowing();
            switch (event)
            {
            case 1:
            case 2:
                if (showing && downloadtask != null)
                {
                    AppItem item = downloadService.findItemByUrl(downloadtask.getString("download_taskuri"));
                    if (item != null)
                    {
                        // An idle item is bound to the reporting task and switched to status 2
                        // with the downloading look, so later clicks act on this task.
                        if (item.status == 0)
                        {
                            item.appInfo.setDownloadTaskID(downloadtask.getInt("download_taskid"));
                            // Only makes sure the lazy menu exists; setItemState itself is static.
                            getMenu();
                            if (item != null)
                            {
                                item.setStatus(2);
                                item.setProgress(2, null);
                                item.setProgressImage("dl_progressbar_downloading.png");
                                item.callInvalidate();
                            }
                        }
                        // Maps download state to item status: 1002 to 4, 1003 to 1, 1004 to 2,
                        // 1005 to 5 and 1006 to 3. Other states keep the status set above.
                        // onItemClick reads these values: status 5 installs, and 1 or 4 pause.
                        switch (downloadtask.getInt("download_state"))
                        {
                        case 1002:
                            getMenu();
                            AppMenu.setItemState(item, 4);
                            break;
                        case 1003:
                            getMenu();
                            AppMenu.setItemState(item, 1);
                            break;
                        case 1004:
                            getMenu();
                            AppMenu.setItemState(item, 2);
                            break;
                        case 1005:
                            getMenu();
                            AppMenu.setItemState(item, 5);
                            break;
                        case 1006:
                            getMenu();
                            AppMenu.setItemState(item, 3);
                            break;
                        default:
                            break;
                        }
                        getMenu().updateItem(item);
                    }
                }
                break;
            case 3:
                break;
            case 4:
            {
                AppItem removedItem = downloadService.findItemByUrl(downloadtask.getString("download_taskuri"));
                if (removedItem != null)
                {
                    getMenu();
                    AppMenu.setItemState(removedItem, 0);
                }
                return;
            }
            default:
                return;
            }
            if (showing)
            {
                AppItem item = downloadService.findItemByUrl(downloadtask.getString("download_taskuri"));
                getMenu().updateItem(item);
            }
        }
    }

    /**
     * Only event 5 is acted on: its action and the task id go to handleTaskAction.
     */
    @Override
    public final void onTaskEvent(int event, int action, DownloadTask downloadtask)
    {
        switch (event)
        {
        default:
            return;

        case 5:
            DownloadTaskManager downloadtaskmanager = downloadController;
            DownloadTaskManager.handleTaskAction(action, downloadtask.getInt("download_taskid"));
            return;
        }
    }


}
