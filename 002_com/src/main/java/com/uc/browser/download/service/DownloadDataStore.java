package com.uc.browser.download.service;

import android.os.Bundle;

import com.uc.browser.download.DownloadTask;
import com.ucweb.data.DataManager;

/** The download engine's table of tasks, "data_downlaod", in the shared DataManager. */
public final class DownloadDataStore {

    private static DataManager data() {
        return DataManager.getInstance();
    }

    void load() {
        data().load(DownloadController.TABLE);
    }

    public int getCount(String table) {
        return data().getItemCount(table);
    }

    public int getIdAt(String table, int index) {
        return data().getId(table, index);
    }

    public int getInt(String table, String column, int id, int defValue) {
        return data().getItemInt(table, column, id, defValue);
    }

    /** Deletes every row of the table. */
    public void deleteItem(String table) {
        for (int index = getCount(table) - 1; index >= 0; index--) {
            data().deleteItem(table, getIdAt(table, index));
        }
        data().save(table);
    }

    int createTask() {
        return data().createItem(DownloadController.TABLE, -1);
    }

    DownloadTask readTask(int id) {
        Bundle bundle = new Bundle();
        for (String key : DownloadTask.STRING_KEYS) {
            String value = data().getItemString(DownloadController.TABLE, key, id, "");
            if (value != null && value.length() > 0) {
                bundle.putString(key, value);
            }
        }
        for (String key : DownloadTask.INT_KEYS) {
            int value = data().getItemInt(DownloadController.TABLE, key, id, -1);
            if (value != -1) {
                bundle.putInt(key, value);
            }
        }
        DownloadTask task = DownloadTask.fromBundle(bundle);
        task.putInt("download_taskid", id);
        String sizes = data().getItemString(DownloadController.TABLE, "download_sizes", id, "");
        int colon = sizes == null ? -1 : sizes.indexOf(':');
        if (colon > 0) {
            task.setDownloadedSize(Long.parseLong(sizes.substring(0, colon)));
            task.setFileSize(Long.parseLong(sizes.substring(colon + 1)));
        }
        String extras = data().getItemString(DownloadController.TABLE, "download_external_map", id, "");
        if (extras != null && extras.length() > 0) {
            task.setExternalMap(extras);
        }
        return task;
    }

    void writeTask(DownloadTask task) {
        int id = task.getInt("download_taskid");
        String table = DownloadController.TABLE;
        for (String key : DownloadTask.STRING_KEYS) {
            String value = task.getString(key);
            data().updateItemString(table, key, value == null ? "" : value, id);
        }
        for (String key : DownloadTask.INT_KEYS) {
            data().updateItemInt(table, key, task.mBundle.containsKey(key) ? task.getInt(key) : -1, id);
        }
        data().updateItemString(table, "download_sizes", task.getDownloadedSize() + ":" + task.getTotalSize(), id);
        data().updateItemString(table, "download_external_map", task.getExternalMap(), id);
        data().save(table);
    }

    void deleteTask(int id) {
        data().deleteItem(DownloadController.TABLE, id);
        data().save(DownloadController.TABLE);
    }
}
