package com.uc.browser.download;

import com.uc.framework.WindowListener;

/**
 * 任务项操作菜单显示监听器
 */
public abstract interface DownloadActionListener extends WindowListener {
    
    /**
     * 显示任务项操作菜单
     * @param taskInfo 任务信息
     * @param cmdIds ID数组
     * @param labels Label数组
     */
    public abstract boolean showActionMenu(DownloadTask taskInfo, int[] cmdIds, String[] labels);

    /**
     * 禁止显示任务项操作菜单
     * @param taskInfo 任务信息
     */
    public abstract boolean canShowActions(DownloadTask taskInfo);

    /**
     * 任务项数据更新
     * @param taskInfo 任务信息
     */
    public abstract void onTaskUpdated(DownloadTask taskInfo);

    /**
     * 列表内容改变
     */
    public abstract void onListChanged();
}
