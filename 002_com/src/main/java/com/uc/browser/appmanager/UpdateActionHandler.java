/*
 * Reacts to user actions on an AppManager's app list. Clicks on updateable items start, pause,
 * resume or install downloads according to the item status, and clicks on installed items
 * uninstall the app. Long clicks open a context menu, and update-all either asks first or updates
 * at once. startRefresh runs the owner's WaitRefreshTask once and redraws the list panel, while
 * reloadList reloads the app data in mode 1. Icons and labels come from AppDataStore by package
 * name.
 */
package com.uc.browser.appmanager;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.download.AppListPanel;
import com.uc.browser.download.DownloadConfig;
import com.uc.browser.download.DownloadTask;
import com.uc.browser.download.DownloadTaskManager;
import com.uc.browser.download.DownloadTaskManager2;
import com.uc.browser.download.UpdateAllClickListener;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.SystemUtil;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.contextmenu.ContextMenu;
import com.uc.widget.dialog.AlertDialog;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;

import java.io.File;

final class UpdateActionHandler
    implements AppActionHandler
{

    final AppManager owner;

    private UpdateActionHandler(AppManager appmanager)
    {
        owner = appmanager;
    }

    /**
     * This is the only constructor reachable from outside the class; the byte argument is ignored.
     */
    UpdateActionHandler(AppManager appmanager, byte byte0)
    {
        this(appmanager);
    }

    @Override
    public final void onItemClick(AppItem item)
    {
        if (item != null)
        {
            AppDataInfo appdatainfo = item.appInfo;
            // Needs app info with a non-empty package name and a non-null category; otherwise the
            // click is ignored.
            if (appdatainfo != null && appdatainfo.getPackageName().length() > 0 && item.category != null)
            {
                if (item.category.equals("updateable"))
                {
                    AppManager appmanager = owner.getMenu().manager;
                    if (item != null)
                    {
                        // Statuses set by AppManager.onEvent: 0 starts the update, 1 and 4 pause,
                        // 2 and 3 resume, and 5 installs the file.
                        switch (item.status)
                        {
                        case 0:
                            StatsModel.addFunStateStats("update_0");
                            appmanager.handleUpdateAction(item);
                            break;
                        case 1:
                        case 4:
                        {
                            DownloadTaskManager downloadtaskmanager = appmanager.downloadController;
                            DownloadTaskManager.pauseTask(item.appInfo.getDownloadTaskID());
                            break;
                        }
                        case 2:
                        case 3:
                        {
                            DownloadTaskManager downloadtaskmanager = appmanager.downloadController;
                            DownloadTaskManager.resumeTask(item.appInfo.getDownloadTaskID(), true);
                            break;
                        }
                        case 5:
                            if (item != null)
                            {
                                int taskId = item.appInfo.getDownloadTaskID();
                                DownloadTaskManager downloadtaskmanager = appmanager.downloadController;
                                DownloadTask downloadtask = DownloadTaskManager.getTask(taskId);
                                if (downloadtask != null)
                                {
                                    // The path is the task's directory followed by its file name;
                                    // only a file that exists is installed.
                                    String path = downloadtask.getString("download_taskpath") + downloadtask.getString("download_taskname");
                                    if (new File(path).exists())
                                    {
                                        SystemUtil.installApk(path);
                                        break;
                                    }
                                    // The downloaded file is gone, so drop the task
                                    item.removeTask(false);
                                }
                            }
                            break;
                        default:
                            break;
                        }
                    }
                } else if (item.category.equals("Installed") && SystemUtil.uninstallApp(appdatainfo.getPackageName()))
                {
                    // Counted only when uninstallApp reports success.
                    StatsModel.addFunStateStats("uninstall_0");
                }
            }
        }
    }

    @Override
    public final void onUpdateAll()
    {
        // With the no-tip setting off, a confirmation dialog with a checkbox is shown and
        // UpdateAllClickListener handles the answer. With the setting on, all apps are updated at
        // once.
        if (!SettingModel.getBooleanValueByKey("NoTipUpdateAllAppByOneKey"))
        {
            DownloadTaskManager2 taskmanager2 = owner.downloadService.getUiManager();
            AlertDialog alertdialog = DialogFactory.createAlertDialog(taskmanager2.context);
            ResourceManager.getInstance().getResources();
            alertdialog.setMessage((CharSequence)ResourceStrings.getString(298));
            // A fresh id lets UpdateAllClickListener find this checkbox in the dialog.
            int checkBoxId = ViewUtils.nextId();
            ResourceManager.getInstance().getResources();
            alertdialog.addCheckBox(ResourceStrings.getString(386), checkBoxId);
            alertdialog.addYesNoButtons();
            alertdialog.buttonBar.highlightedButtonId = DialogBuilder2.BUTTON_OK;
            alertdialog.show();
            alertdialog.setClickInterceptor(new UpdateAllClickListener(taskmanager2, checkBoxId));
        } else
        {
            owner.downloadService.updateAllApps();
        }
    }

    @Override
    public final void reloadList()
    {
        AppDataStore.getInstance();
        // Uses mode 1, the same mode WaitRefreshTask uses after a scan, then puts an existing
        // panel in mode 1.
        AppDataStore.loadApps(1);
        DownloadConfig downloadconfig = owner.downloadService;
        if (downloadconfig.hasListPanel())
        {
            downloadconfig.listPanel.setMode(1);
        }
    }

    @Override
    public final Bitmap getIcon(String packageName)
    {
        AppDataStore.getInstance();
        return AppDataStore.getIcon(packageName);
    }

    @Override
    public final String getAppLabel(String packageName)
    {
        AppDataStore.getInstance();
        String[] info = AppDataStore.getAppInfo(packageName);
        // Returns the third entry of the info array, or an empty string when there is no array or
        // it has fewer than three entries.
        if (info != null && info.length >= 3)
        {
            return info[2];
        } else
        {
            return "";
        }
    }

    @Override
    public final void startRefresh()
    {
        if (owner.enabled)
        {
            try
            {
                DownloadConfig downloadconfig = owner.downloadService;
                // Executes the task only when a list panel exists in mode 1 and the task is still
                // pending, because an AsyncTask can run only once.
                if (downloadconfig.hasListPanel() && downloadconfig.listPanel.mode == 1
                        && AppManager.getRefreshTask(owner).getStatus() != AsyncTask.Status.RUNNING
                        && AppManager.getRefreshTask(owner).getStatus() != AsyncTask.Status.FINISHED)
                {
                    // refreshTask is non-null here because getRefreshTask has just created it.
                    owner.refreshTask.execute(new Void[0]);
                    DownloadConfig downloadconfig1 = owner.downloadService;
                    if (downloadconfig1.hasListPanel())
                    {
                        AppListPanel panel = downloadconfig1.listPanel;
                        panel.setHeaderState(4);
                        panel.setMode(1);
                        panel.refreshLayout();
                        panel.contentView.reLayout();
                        panel.contentView.callInvalidate();
                    }
                }
            }
            catch (Exception exception) { }
            // Runs even if the block above threw: a pending refresh request rebuilds the list
            // panel once, then needsRefresh is cleared.
            DownloadConfig downloadconfig2 = owner.downloadService;
            if (downloadconfig2.needsRefresh)
            {
                downloadconfig2.refreshListPanel();
                downloadconfig2.needsRefresh = false;
            }
        }
    }

    @Override
    public final boolean onItemLongClick(AppItem item)
    {
        boolean flag = false;
        if (item != null) item.setSelect(false);
        if (item != null && "updateable".equals(item.category))
        {
            int i = item.appInfo.getDownloadTaskID();
            // A menu is shown only for an updateable item whose task id is in the task store;
            // otherwise false is returned.
            DownloadTask downloadtask = owner.downloadService.taskStore.findById(i);
            if (downloadtask != null)
            {
                ContextMenu contextmenu = owner.downloadService.getContextMenuManager().menu;
                contextmenu.clear();
                switch (downloadtask.getInt("download_state"))
                {
                // In states 1002, 1003 and 1007 the first entry is left out; the other two entries
                // are always added.
                case 1002:
                case 1003:
                case 1007:
                    break;

                default:
                    ResourceManager.getInstance().getResources();
                    contextmenu.addItem(ResourceStrings.getString(299), 0x4e38, null);
                    break;
                }
                ResourceManager.getInstance().getResources();
                contextmenu.addItem(ResourceStrings.getString(300), 0x4e39, null);
                ResourceManager.getInstance().getResources();
                contextmenu.addItem(ResourceStrings.getString(301), 0x4e3a, null);
                // The menu handler receives the item through userData.
                contextmenu.userData = item;
                owner.downloadService.getContextMenuManager().show(owner.downloadService);
                return true;
            }
        }
        return flag;
    }
}
