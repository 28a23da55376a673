/*
 * Presents a download task in the error state. It shows the download button icon and the paused
 * progress bar image, offers a menu of commands that depends on the task's download type, and
 * picks its title text from the task's recorded error type.
 */
package com.uc.browser.download;

import android.content.Context;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

/**
 * error状态的显示视图
 */
public final class ErrorTaskView extends BaseDownloadOperator {

    public ErrorTaskView(Context context, DownloadTask taskInfo) {
        super(context, taskInfo);
        // Icons are loaded during construction so the view has its drawables before any refresh.
        loadIcons();
    }

    /**
     * 加载图标
     */
    private void loadIcons() {
        ResourceStrings res = ResourceManager.getInstance().getResourceStrings();
        this.buttonDrawable = res.getDrawable("icon_download.png");
        this.progressDrawable = res.getDrawable("dl_progressbar_pause.png");
    }

    /**
     * 刷新视图
     */
    @Override
    public final void refresh() {
        // Refresh only reloads the two drawables from the current resource strings; no task data
        // is read here.
        loadIcons();
    }

    /**
     * 获取任务菜单项
     * @return DownloadMenuItems
     */
    @Override
    public final DownloadMenuItems getMenuItems() {

        ResourceStrings res = ResourceManager.getInstance().getResourceStrings();
        int[] cmdIds;
        String[] labels;

        // Type 102 tasks get the single command 20032; every other type gets three, 20030 to
        // 20032, with labels paired to ids by index.
        if (taskInfo.getInt("download_type") == 102) {
            cmdIds = new int[]{20032};
            labels = new String[]{ResourceStrings.getString(450)};
        } else {
            cmdIds = new int[]{20030, 20031, 20032};
            labels = new String[]{ResourceStrings.getString(448), ResourceStrings.getString(449), ResourceStrings.getString(450)};
        }

        DownloadMenuItems menuItems = new DownloadMenuItems();
        menuItems.ids = cmdIds;
        menuItems.titles = labels;

        return menuItems;
    }

    /**
     * 获取任务标题
     * @return 任务标题
     */
    @Override
    protected final String getTitle() {

        String errorType = taskInfo.getString("download_errortype");
        String errorTitle;

        // Only an exact match of the compared error type string selects string 1882; a null or any
        // other error type falls back to 422.
        if (errorType != null && errorType.equals("de819")) {
            errorTitle = ResourceManager.getInstance().getResourceStrings().getString(1882);
        } else {
            errorTitle = ResourceManager.getInstance().getResourceStrings().getString(422);
        }

        return errorTitle;
    }
}
