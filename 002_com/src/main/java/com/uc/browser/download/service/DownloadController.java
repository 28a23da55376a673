package com.uc.browser.download.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.MelvaLor.jnibridge.RemoteDownloadServiceBridge;
import com.uc.browser.download.DownloadTask;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The download engine of RemoteDownloadService: keeps the tasks (stored in the "data_downlaod"
 * table), runs each started one on a {@link DownloadWorker} over java.net, and reports what
 * happens to the bridge's dispatchNativeMessage, on the main looper, as the native core did.
 */
public final class DownloadController {
    static final String TABLE = "data_downlaod";

    private static DownloadController instance;

    /** The "service_download" module: actions with their int and string arguments. */
    public final DownloadChannel channel = new DownloadChannel(this);
    public final DownloadDataStore dataManager = new DownloadDataStore();
    final LinkedHashMap<Integer, DownloadTask> tasks = new LinkedHashMap<Integer, DownloadTask>();
    final HashMap<Integer, DownloadWorker> workers = new HashMap<Integer, DownloadWorker>();
    private final HashMap<String, Integer> stats = new HashMap<String, Integer>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RemoteDownloadServiceBridge dispatcher;

    public static synchronized DownloadController getInstance() {
        if (instance == null) {
            instance = new DownloadController();
        }
        return instance;
    }

    /** Where the engine's events go. */
    public void setEventDispatcher(RemoteDownloadServiceBridge bridge) {
        dispatcher = bridge;
    }

    public synchronized int[] getTaskIds() {
        int[] ids = new int[tasks.size()];
        int i = 0;
        for (Integer id : tasks.keySet()) {
            ids[i++] = id;
        }
        return ids;
    }

    public synchronized int getTaskCount() {
        return tasks.size();
    }

    /**
     * The task with this id as it stands now (a copy, which the running download leaves alone),
     * or an empty one holding only the id when there is none.
     */
    public synchronized DownloadTask getTask(int id) {
        DownloadTask task = tasks.get(id);
        if (task == null) {
            task = DownloadTask.fromBundle(null);
            task.putInt("download_taskid", id);
            return task;
        }
        return DownloadTask.fromBundle(new Bundle(task.mBundle));
    }

    public synchronized int getTaskInt(int id, String key, int defValue) {
        DownloadTask task = tasks.get(id);
        return task != null && task.mBundle.containsKey(key) ? task.getInt(key) : defValue;
    }

    public synchronized void addStats(String key) {
        Integer count = stats.get(key);
        stats.put(key, count == null ? 1 : count + 1);
    }

    /** The counted stats as "key:count;key:count", emptied once read. */
    synchronized String takeStats() {
        StringBuilder sb = new StringBuilder();
        for (Iterator<Map.Entry<String, Integer>> it = stats.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, Integer> entry = it.next();
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(entry.getKey()).append(':').append(entry.getValue());
        }
        stats.clear();
        return sb.toString();
    }

    /** Reads every stored task; running ones were cut off with the process and show as paused. */
    synchronized void loadTasks() {
        tasks.clear();
        dataManager.load();
        int count = dataManager.getCount(TABLE);
        for (int index = 0; index < count; index++) {
            int id = dataManager.getIdAt(TABLE, index);
            if (id > 0) {
                DownloadTask task = dataManager.readTask(id);
                if (TaskStateGroups.getStatesToPause().contains(task.getInt("download_state"))) {
                    task.putInt("download_state", 1004);
                }
                tasks.put(id, task);
            }
        }
    }

    /** Stores a new task, in state 1004 until started, and returns its id. */
    synchronized int createTask(Bundle values) {
        DownloadTask task = DownloadTask.fromBundle(new Bundle(values));
        int id = dataManager.createTask();
        task.putInt("download_taskid", id);
        task.putInt("download_state", 1004);
        tasks.put(id, task);
        dataManager.writeTask(task);
        return id;
    }

    synchronized boolean startTask(int id) {
        DownloadTask task = tasks.get(id);
        if (task == null || task.getInt("download_state") == 1005) {
            return false;
        }
        DownloadWorker running = workers.get(id);
        if (running == null || running.cancelled) {
            task.putInt("download_state", 1001);
            task.putString("download_errortype", null);
            DownloadWorker worker = new DownloadWorker(this, task);
            workers.put(id, worker);
            post(10019, id, null);
            worker.start();
        }
        return true;
    }

    synchronized boolean pauseTask(int id) {
        DownloadWorker worker = workers.get(id);
        if (worker != null) {
            worker.cancel();
            return true;
        }
        return false;
    }

    /** Forgets the task's progress so a start fetches the file again. */
    synchronized boolean resetTask(int id) {
        pauseTask(id);
        DownloadTask task = tasks.get(id);
        if (task == null) {
            return false;
        }
        task.setDownloadedSize(0);
        task.putInt("download_state", 1004);
        new java.io.File(DownloadWorker.filePath(task)).delete();
        dataManager.writeTask(task);
        return true;
    }

    synchronized boolean deleteTask(int id, boolean deleteFile) {
        pauseTask(id);
        DownloadTask task = tasks.remove(id);
        if (task == null) {
            return false;
        }
        if (deleteFile) {
            new java.io.File(DownloadWorker.filePath(task)).delete();
        }
        dataManager.deleteTask(id);
        post(10044, id, null);
        return true;
    }

    /** Called by a worker as it goes; ends the worker's run on 1004, 1005 and 1006. */
    void onWorkerState(DownloadWorker worker, DownloadTask task, int state) {
        int id = task.getInt("download_taskid");
        synchronized (this) {
            if (workers.get(id) != worker) {
                // A later start has taken over: this worker's reports no longer apply.
                return;
            }
            if (tasks.get(id) != task) {
                // Deleted meanwhile: nothing is stored or reported.
                workers.remove(id);
                return;
            }
            task.putInt("download_state", state);
            if (state >= 1004 && state <= 1006) {
                if (workers.get(id) == worker) {
                    workers.remove(id);
                }
                dataManager.writeTask(task);
            }
        }
        switch (state) {
            case 1005:
                post(10004, id, null);
                post(10020, id, null);
                break;
            case 1004:
            case 1006:
                post(10007, id, null);
                post(10020, id, null);
                break;
            default:
                post(10006, id, null);
                break;
        }
    }

    void onWorkerProgress(DownloadTask task) {
        post(10005, task.getInt("download_taskid"), null);
    }

    void post(final int msgId, final int taskId, final String data) {
        final RemoteDownloadServiceBridge target = dispatcher;
        if (target == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                byte[] bytes = null;
                try {
                    bytes = data == null ? null : data.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                target.dispatchNativeMessage(msgId, taskId, bytes);
            }
        });
    }
}
