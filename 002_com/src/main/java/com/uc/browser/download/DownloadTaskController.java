package com.uc.browser.download;

import java.util.ArrayList;

import com.uc.browser.appmanager.AppInfo;

/**
 * 下载任务管理器
 */
public interface DownloadTaskController extends DownloadActionListener {
    
    /**
     * 设置下载过滤逻辑
     * @param filter 过滤值
     * @param para 参数值
     */
    public abstract void setFilter(byte filter, int para);

    /**
     * 设置AppInfo
     */
    public abstract void setAppInfo(AppInfo appInfo);

    /**
     * 移除下载任务
     * @param taskId 任务ID
     */
    public abstract void removeTask(String taskId);

    /**
     * 清空任务列表
     */
    public abstract void clearList();

    /**
     * 全选任务项
     */
    public abstract void selectAll();

    /**
     * 获取任务项总数
     */
    public abstract int getCount();

    /**
     * 获取选中的任务项总数
     */
    public abstract int getSelectedCount();

    /**
     * 获取任务项列表
     * @return <code>ArrayList</code>
     */
    public abstract ArrayList getTasks();

    /**
     * 获取选中的任务项列表
     * @return <code>ArrayList</code>
     */
    public abstract ArrayList getSelectedTasks();

    /**
     * 停止所有下载
     */
    public abstract void stopAll();

    /**
     * 是否处于编辑模式
     */
    public abstract boolean isEditing();
}
