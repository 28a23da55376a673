package com.uc.browser.download;

import android.content.Context;
import android.os.Message;
import android.util.SparseIntArray;

import com.uc.browser.download.service.DownloadObserver;
import com.uc.browser.download.service.DownloadService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The download tasks as a part of the browser sees them. Every manager shares the one
 * {@link DownloadService} of the process, which keeps the task list and talks to
 * RemoteDownloadService; each manager adds its observer to it, so the observer hears every task
 * event. Requests go out as messages: 1001 creates (arg1 the request id), 1002
 * starts, 1003 pauses, 1004 deletes (arg2 1 with the file) and 1005 resets a task.
 */
public final class DownloadTaskManager {
    private static DownloadService sService;
    private static DownloadTaskManager sInstance;
    private static int sNextRequestId = 1;
    /** Create requests bound to the task ids the service gave them (event 5). */
    private static final SparseIntArray sRequestTasks = new SparseIntArray();

    /** The shared task list; the static calls take it as their argument. */
    public final DownloadService taskStore;
    private final DownloadObserver observer;
    public boolean autoDownload;
    int taskType;
    int category;
    int filter;
    int maxThreads;

    public DownloadTaskManager(Context context, DownloadObserver observer) {
        this.observer = observer;
        taskStore = service(context);
        if (observer != null && !taskStore.listeners.contains(observer)) {
            taskStore.listeners.add(observer);
        }
        if (sInstance == null) {
            sInstance = this;
        }
    }

    private static synchronized DownloadService service(Context context) {
        if (sService == null) {
            sService = new DownloadService(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            sService.reloadTasks();
        }
        return sService;
    }

    /** The first manager made, or null before any. */
    public static DownloadTaskManager getInstance() {
        return sInstance;
    }

    public void setTaskType(int type) {
        taskType = type;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public void setMaxThreads(int count) {
        maxThreads = count;
    }

    private static void send(Message msg) {
        if (sService != null) {
            sService.serviceClient.sendMessage(msg, true);
        }
    }

    // ---- what callers ask of the shared list ----

    public static DownloadTask getTask(int taskId) {
        return sService == null ? null : sService.findTask(taskId);
    }

    public static List getTasks() {
        return getTasks(sService);
    }

    /** Every task, running ones first. */
    public static List getTasks(DownloadService store) {
        ArrayList list = new ArrayList();
        if (store != null) {
            list.addAll(store.getActiveTasks());
            list.addAll(store.getInactiveTasks());
        }
        return list;
    }

    public static List getTaskList(DownloadService store) {
        return getTasks(store);
    }

    /** The tasks not yet done, which the service keeps in memory. */
    public static List getCachedTasks(DownloadService store) {
        return store == null ? new ArrayList() : store.getActiveTasks();
    }

    public static List getActiveTasks(DownloadService store) {
        return getCachedTasks(store);
    }

    public static List getCompletedTasks(DownloadService store) {
        return store == null ? new ArrayList() : store.getInactiveTasks();
    }

    /** Whether tasks in this state are among the cached (not yet done) ones. */
    public static boolean isCachedState(int state) {
        return state != 1005;
    }

    public DownloadTask findEntryTask(String title) {
        if (title != null) {
            for (Iterator it = getTasks(taskStore).iterator(); it.hasNext();) {
                DownloadTask task = (DownloadTask) it.next();
                if (title.equals(task.getString("download_title")) || title.equals(task.getString("download_taskname"))) {
                    return task;
                }
            }
        }
        return null;
    }

    // ---- requests to the service ----

    /**
     * Asks the service for a new task and returns the request id; the task id comes back with
     * event 5, then the task starts (event 8) unless it has to wait for Wi-Fi. A task that
     * wifiOnlyExclude marks may also run on a mobile network.
     */
    public static int addTask(DownloadTask task, boolean silent, boolean wifiOnlyExclude) {
        if (task == null) {
            return -1;
        }
        int requestId;
        synchronized (sRequestTasks) {
            requestId = sNextRequestId++;
        }
        if (wifiOnlyExclude) {
            task.putInt("download_task_wifi_only", 0);
        }
        Message msg = Message.obtain(null, 1001, requestId, 0);
        msg.setData(task.mBundle);
        send(msg);
        return requestId;
    }

    public int createTask(DownloadTask task, boolean silent, boolean wifiOnlyExclude) {
        return addTask(task, silent, wifiOnlyExclude);
    }

    /** Binds a create request to the task the service made for it (event 5). */
    public static void handleEvent(int requestId, int taskId) {
        synchronized (sRequestTasks) {
            sRequestTasks.put(requestId, taskId);
        }
    }

    public static void handleTaskAction(int requestId, int taskId) {
        handleEvent(requestId, taskId);
    }

    public void bindRequest(int requestId, int taskId) {
        handleEvent(requestId, taskId);
    }

    /** The task made for a create request, or -1 while none is known. */
    public static int getTaskIdForRequest(int requestId) {
        synchronized (sRequestTasks) {
            return sRequestTasks.get(requestId, -1);
        }
    }

    public static boolean startTask(int taskId, boolean showToast) {
        return sService != null && sService.startTask(taskId, showToast);
    }

    public static boolean resumeTask(int taskId, boolean showToast) {
        return startTask(taskId, showToast);
    }

    /** Starts the task again from nothing. */
    public static void restartTask(int taskId) {
        resetTask(taskId);
        startTask(taskId, true);
    }

    public static void resetTask(int taskId) {
        send(Message.obtain(null, 1005, taskId, 0));
    }

    public static void pauseTask(int taskId) {
        send(Message.obtain(null, 1003, taskId, 0));
    }

    public static void pauseTask(int taskId, boolean byUser) {
        pauseTask(taskId);
    }

    public static void pauseTasks(List taskIds) {
        for (Iterator it = taskIds.iterator(); it.hasNext();) {
            pauseTask(((Integer) it.next()).intValue());
        }
    }

    public static void deleteTask(int taskId) {
        send(Message.obtain(null, 1004, taskId, 0));
    }

    public void deleteTask(int taskId, boolean deleteFile) {
        send(Message.obtain(null, 1004, taskId, deleteFile ? 1 : 0));
    }

    public void removeTask(int taskId, boolean deleteFile) {
        deleteTask(taskId, deleteFile);
    }

    public static void removeTask(DownloadTask task, boolean deleteFile, boolean notify) {
        if (task != null) {
            send(Message.obtain(null, 1004, task.getInt("download_taskid"), deleteFile ? 1 : 0));
        }
    }

    /**
     * Starts the stored tasks that were cut off (paused by the service going down) and may run on
     * this network.
     */
    public static void checkTasks(int reason) {
        for (Iterator it = getCachedTasks(sService).iterator(); it.hasNext();) {
            DownloadTask task = (DownloadTask) it.next();
            if (task.getInt("download_state") == 1007) {
                startTask(task.getInt("download_taskid"), false);
            }
        }
    }

    /** Opens the download list on the task (message 1113 with the task id in arg1). */
    public static void showTask(int taskId, boolean fromNotification) {
        Message msg = Message.obtain(null, 1113, taskId, fromNotification ? 1 : 0);
        com.uc.framework.MessageDispatcher.sendMessage(msg);
    }
}
