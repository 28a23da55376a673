package com.uc.browser.download.service;

import android.os.Bundle;

/**
 * The "service_download" module of the download engine: arguments are put first, then an action
 * runs on them, as the service used to call into the native core.
 */
public final class DownloadChannel {
    static final String MODULE = "service_download";

    private final DownloadController controller;
    private final Bundle args = new Bundle();

    DownloadChannel(DownloadController controller) {
        this.controller = controller;
    }

    public boolean hasModule(String module) {
        return MODULE.equals(module);
    }

    public synchronized void putInt(String module, String key, int value) {
        args.putInt(key, value);
    }

    public synchronized void putString(String module, String key, String value) {
        args.putString(key, value);
    }

    /** Counts a stat of the module. */
    public void increment(String module, String key) {
        controller.addStats(key);
    }

    /** Runs an action on the arguments put so far, which it then clears; false when it failed. */
    public synchronized boolean invokeAction(String module, String action) {
        if (!hasModule(module)) {
            return false;
        }
        int taskId = args.getInt("download_taskid");
        boolean done;
        if ("download_act_init".equals(action)) {
            controller.loadTasks();
            done = true;
        } else if ("download_act_load_stats".equals(action)) {
            String stats = controller.takeStats();
            if (stats.length() > 0) {
                controller.post(10021, 0, stats);
            }
            done = true;
        } else if ("download_act_start_task".equals(action)) {
            done = controller.startTask(taskId);
        } else if ("download_act_pause_task".equals(action)) {
            done = controller.pauseTask(taskId);
        } else if ("download_act_delete_task".equals(action)) {
            done = controller.deleteTask(taskId, args.getInt("download_delete_file") == 1);
        } else if ("download_act_reset_task".equals(action)) {
            done = controller.resetTask(taskId);
        } else {
            done = false;
        }
        args.clear();
        return done;
    }
}
