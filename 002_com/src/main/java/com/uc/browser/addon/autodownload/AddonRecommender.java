package com.uc.browser.addon.autodownload;

import com.uc.browser.addon.mgr.AddonRecommendInfo;
import com.uc.framework.MessageDispatcher;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.uc.browser.download.DownloadTask;

/**
 * Recommends addons for browser events (a download, say): keeps the recommendation of each event
 * action, the limits the settings give, and runs the recommend tasks one after another.
 */
public final class AddonRecommender {
    private static AddonRecommender instance;
    private static final HashMap<String, AddonRecommendInfo> infos = new HashMap<String, AddonRecommendInfo>();

    public MessageDispatcher dispatcher = MessageDispatcher.getInstance();
    public int recClientNum = 1;
    public int recTypeTimes = 1;
    public long recTypeInterval = 24L * 60L * 60L * 1000L;
    public int recAllNum = 3;
    public int recOneTimes = 1;
    public long recOneInterval = 24L * 60L * 60L * 1000L;
    int shownCount;
    RecommendTask current;
    private AddonRecommendInfo recommendInfo;

    public static synchronized AddonRecommender getInstance() {
        if (instance == null)
            instance = new AddonRecommender();
        return instance;
    }

    /** The recommendation for the event action, or null. */
    public static synchronized AddonRecommendInfo getRecommendInfo(String action) {
        return infos.get(action);
    }

    /** Keeps the recommendation of an event action; it is the one the next report is about. */
    public static synchronized void setRecommendInfo(String action, AddonRecommendInfo info) {
        infos.put(action, info);
        getInstance().recommendInfo = info;
    }

    synchronized void clearRecommendInfos() {
        infos.clear();
        recommendInfo = null;
    }

    public synchronized AddonRecommendInfo getRecommendInfo() {
        return recommendInfo;
    }

    /** Runs the task; the tasks switch to the next one themselves. */
    public void switchTo(RecommendTask task) {
        current = task;
        if (task instanceof DownloadCompleteTask || task instanceof InstallCompleteTask)
            shownCount++;
        task.execute(this);
    }

    /** The silent download of the recommended addon. */
    DownloadTaskInfo findDownloadInfo(AddonRecommendInfo info) {
        List tasks = SilentDownloadManager.getSilentTasks();
        Iterator iterator = tasks.iterator();
        while (iterator.hasNext()) {
            DownloadTaskInfo taskInfo = new DownloadTaskInfo((DownloadTask) iterator.next());
            taskInfo.loadFromTask();
            if (info.addon_id != null && info.addon_id.equals(taskInfo.addonId))
                return taskInfo;
        }
        return null;
    }
}
