/*
 * Stores one offline download task per book in the data_novel_offline_info table as three nested
 * items. The top item has type 1 and a book_id of encodeKey(name, author); its slot 0 holds a
 * folder child of type 2; under that folder sits a task record of type 3 whose offline_id is the
 * same key. saveOfflineTask creates any missing level and then writes every task field,
 * loadOfflineTask walks the same levels and returns null if any is absent, and removeOfflineTask
 * deletes the book item. Each write ends by saving the table.
 */
package com.MelvaLor.novel.cache2;

import android.text.TextUtils;

import com.MelvaLor.novel.cache2.book.OfflineTask;
import com.MelvaLor.novel.stats.NovelUtils;
import com.ucweb.data.DataManager;

/**
 * db for the download status
 */
public final class OfflineStore {

    private static int firstColumn = 0;
    private static int  secondColumn = 1;
    
    private static String contentKeyName = "ContentKey";

    

    /**
     * read offline task data for this novel
     * 
     * @param book_name
     * @param author
     */
    public static OfflineTask loadOfflineTask(String book_name, String author) {
        OfflineTask task = null;
        if (TextUtils.isEmpty(book_name) || TextUtils.isEmpty(author)) {
            return task;
        }

        // isEmpty(null) is true, so the key is always encodeKey(book_name, author), the same value
        // stored as book_id.
        String key = TextUtils.isEmpty(null) ? NovelUtils.encodeKey(book_name, author) : null;
        DataManager data_manager = DataManager.getInstance();
        int item_id = data_manager.selectString("data_novel_offline_info", -1, "book_id", NovelUtils.encodeKey(book_name, author));
        // Any missing level ends the walk with a null task.
        if (-1 != item_id) {
            item_id = data_manager.getChildId("data_novel_offline_info", firstColumn, item_id);
            if (-1 != item_id) {
                item_id = data_manager.selectString("data_novel_offline_info", item_id, "offline_id", key);
                if (-1 != item_id) { 
                    task = new OfflineTask();
                    task.downloadUrl = data_manager.getItemString("data_novel_offline_info", "offline_download_url", item_id, "");
                    task.downloadSize = data_manager.getItemInt("data_novel_offline_info", "offline_download_size",  item_id, 0);
                    // taskId defaults to -1 when the column is missing; the other numbers default
                    // to 0 and strings to "".
                    task.taskId = data_manager.getItemInt("data_novel_offline_info", "offline_task_id",item_id,  -1);
                    task.invalid = data_manager.getItemInt("data_novel_offline_info", "offline_invalid",item_id,  0);
                    // Wi-Fi waiting is true only when the stored value is 1.
                    task.setWifiWaiting(1 == data_manager.getItemInt("data_novel_offline_info", "offline_wifi_waiting",item_id,  0));
                    task.filePath = data_manager.getItemString("data_novel_offline_info", "offliine_file_downloaded_full_path", item_id, "");
                    task.status = data_manager.getItemInt("data_novel_offline_info", "task_status", item_id, 0);
                    new StringBuilder("novelName:").append(book_name).append(",offlineItemId:").append(item_id).append(",status:").append(task.status);
                }
            }
        }
        return task;
    }

    /**
     * remove the offline record of this novel from the database
     * 
     * @param book_name
     * @param author
     */
    public static void removeOfflineTask(String book_name, String author) {
        if (TextUtils.isEmpty(book_name) || TextUtils.isEmpty(author)) {
            return;
        }
        DataManager data_manager = DataManager.getInstance();
        int item_id = data_manager.selectString("data_novel_offline_info", -1, "book_id", NovelUtils.encodeKey(book_name, author));
        if (-1 != item_id) {
            // Only the top-level item found by book_id is deleted before the table is saved; a
            // book with no item leaves the table unsaved.
            data_manager.deleteItem("data_novel_offline_info", item_id);
            data_manager.save("data_novel_offline_info");
        }
    }

    /**
     * save offline task data
     * 
     * @param book_name
     * @param author
     */
    public static void saveOfflineTask(String book_name, String author, OfflineTask task) {
        // key starts null and so always becomes encodeKey(book_name, author), computed before the
        // inputs are checked.
        String key = null;
        if (TextUtils.isEmpty(key)) {
            key = NovelUtils.encodeKey(book_name, author);
        }
        // Nothing is written when the name, author or key is empty or the task is null.
        if (TextUtils.isEmpty(book_name) || TextUtils.isEmpty(author) || TextUtils.isEmpty(key) || null == task) {
            return;
        }

        int item_id = -1;
        DataManager data_manager = DataManager.getInstance();
        String book_id = NovelUtils.encodeKey(book_name, author);
        item_id = data_manager.selectString("data_novel_offline_info", -1, "book_id", book_id);
        // A new book item gets its folder right away; if either creation fails, item_id becomes -1
        // and nothing further is written.
        if (-1 == item_id) {
            data_manager = DataManager.getInstance();
            item_id = data_manager.createItem("data_novel_offline_info", -1);
            if (-1 != item_id) {
                data_manager.updateItemInt("data_novel_offline_info", "novel_offlinetype", 1, item_id);
                data_manager.updateItemString("data_novel_offline_info", "book_id", book_id, item_id);
                int folder_id = data_manager.createItem("data_novel_offline_info", item_id);
                if (-1 != folder_id) {
                    data_manager.updateItemInt("data_novel_offline_info", "novel_offlinetype", 2, folder_id);
                } else {
                    item_id = -1;
                }
            } else {
                item_id = -1;
            }
        }
        if (-1 != item_id) {
            // The task record lives under the folder in slot 0: a record with the same offline_id
            // is overwritten, otherwise a type 3 record is created. Without a folder nothing is
            // written or saved.
            int folder_id = data_manager.getChildId("data_novel_offline_info", firstColumn, item_id);
            int record_id = -1;
            if (-1 != folder_id) {
                record_id = data_manager.selectString("data_novel_offline_info", folder_id, "offline_id", key);
                if (-1 == record_id) {
                    record_id = data_manager.createItem("data_novel_offline_info", folder_id);
                    data_manager.updateItemInt("data_novel_offline_info", "novel_offlinetype", 3, record_id);
                    
                }
                data_manager.updateItemString("data_novel_offline_info", "offline_id", key, record_id);
                data_manager.updateItemString("data_novel_offline_info", "offline_download_url", task.downloadUrl, record_id);
                data_manager.updateItemInt("data_novel_offline_info", "offline_download_size",  task.downloadSize, record_id);
                data_manager.updateItemInt("data_novel_offline_info", "offline_task_id", task.taskId, record_id);
                data_manager.updateItemInt("data_novel_offline_info", "offline_invalid", task.invalid, record_id);
                // Wi-Fi waiting is stored as 1 or 0, matching the test for 1 in loadOfflineTask.
                data_manager.updateItemInt("data_novel_offline_info", "offline_wifi_waiting", task.isWifiWaiting() ? 1 : 0, record_id);
                data_manager.updateItemString("data_novel_offline_info", "offliine_file_downloaded_full_path", task.filePath, record_id);
                data_manager.updateItemInt("data_novel_offline_info", "task_status", task.status, record_id);
                new StringBuilder("put novelName:").append(book_name).append(",offlineItemId:").append(record_id).append(",status:").append(task.status);
                data_manager.save("data_novel_offline_info");
            }
        }
    }


}
