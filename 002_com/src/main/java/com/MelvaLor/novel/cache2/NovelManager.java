/*
 * Holds the single bookshelf model. It is built when the class is initialized, and building it
 * starts a worker HandlerThread with a handler on it, plus one handler on the main looper. Shelf
 * items come from the BookshelfList base through getItems, which runs loadTask on the calling
 * thread until loaded is set, while entries not yet on the shelf wait in unshelvedList. Changes to
 * shelf entries set shelfDirty and backupDirty, notify the ShelfObserver list and post saveTask to
 * the worker; saveShelf and saveBackup write the whole model through backupStorage only when their
 * flag is set. Lookups compare encodeKey(name, author) with each entry's getImageUrl, and static
 * helpers restore from backup and keep a capped search history.
 */
package com.MelvaLor.novel.cache2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.book.BookshelfList;
import com.MelvaLor.novel.cache.NovelFiles;
import com.MelvaLor.novel.cache.NovelItem;
import com.MelvaLor.novel.stats.NovelUtils;
import com.uc.browser.DataStore;
import com.uc.browser.UcParamManager;
import com.uc.framework.NamedHandler;
import com.uc.util.file.FileUtils;
import com.uc.util.text.StringUtils;
import com.ucweb.data.DataManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 小说-书架模型类.
 */
public final class NovelManager extends BookshelfList {

    public static int NO_ID = -1; // 无数据

    public List unshelvedList; // 待加书架
    public List pendingList;
    public boolean shelfDirty; // 书架脏标志
    public boolean backupDirty; // 备份脏标志
    public List pendingCatalogs; // 待导入的旧版目录记录 (NovelRecord)

    private static NovelManager INSTANCE;
    private Comparator timeComparator;
    public List taskObservers; // 观察者列表
    private HandlerThread workerThread; // 背景线程
    public Handler workHandler; // 背景Handler
    public Handler mainHandler; // UI Handler

    public Runnable loadTask; // 加载Books任务
    public Runnable saveTask; // 存储Books任务
    public Runnable backupTask;
    public Runnable cleanupTask;

    private final boolean isReady;

    boolean loaded;

    public DataStore backupStorage;

    /**
     * Calling this static method forces class initialization, which runs the static block and
     * builds INSTANCE with its worker thread.
     */
    public static void prepare() {
    }

    static {
        INSTANCE = new NovelManager();
    }

    // 从备份恢复书架, 记录恢复结果
    static void restoreBackup(NovelManager manager) {
        // Counts as restored only when backup bytes exist, parseFrom accepts them and the shelf
        // then has at least one item; any other case records the failure stat and deletes the
        // stored backup. getItems here may first run the load.
        boolean restored = true;
        if (manager.backupStorage == null) {
            // Without storage a default DataStore is made, so the load below always has a store to
            // read.
            manager.backupStorage = DataStore.createDefault();
        }
        byte[] data = manager.backupStorage.loadBytes("novelbackup", "novelinfo_backup", false);
        if (data != null) {
            boolean parsed = manager.parseFrom(data);
            boolean hasItems = manager.getItems().size() > 0;
            if (!parsed || !hasItems) {
                restored = false;
            }
        } else {
            restored = false;
        }
        if (restored) {
            StatsModel.addCustomStats("ksb_yf_recover_s");
        } else {
            StatsModel.addCustomStats("ksb_yf_recover_f");
            if (manager.backupStorage != null) {
                manager.backupStorage.delete("novelbackup", "novelinfo_backup", false);
            }
        }
    }

    // 写入书架备份
    static void saveBackup(NovelManager manager) {
        // The flag is cleared before the write, so a change made during the write sets it again
        // and is picked up next time; with no backupStorage the flag is still cleared and nothing
        // is written. The write holds the manager's lock, the same one the shelf methods take.
        if (manager.backupDirty) {
            manager.backupDirty = false;
            synchronized (manager) {
                if (manager.backupStorage != null) {
                    manager.backupStorage.saveUnlocalized("novelbackup", "novelinfo_backup", manager);
                }
            }
        }
    }

    /**
     * Runs once, from the static block; the four Runnables each get this manager, and the worker
     * thread is started before its looper is read, since getLooper needs a started thread.
     */
    private NovelManager() {
        this.isReady = false;
        this.unshelvedList = new ArrayList();
        this.pendingList = new ArrayList();
        this.timeComparator = new ShelfTimeComparator(this);
        this.taskObservers = new ArrayList();
        this.loaded = false;
        this.workerThread = null;
        this.workHandler = null;
        this.mainHandler = null;
        this.backupStorage = null;
        this.shelfDirty = false;
        this.backupDirty = false;
        this.loadTask = new NovelInfoLoader(this);
        this.saveTask = new SaveTask(this);
        this.backupTask = new CacheRefresher(this);
        this.cleanupTask = new PendingTaskFlusher(this);

        // 完成初始化
        this.workerThread = new HandlerThread("novelmodelthread");
        this.workerThread.start();
        this.workHandler = new NamedHandler(this.getClass().getName() + "88",
                this.workerThread.getLooper());
        this.mainHandler = new NamedHandler(this.getClass().getName() + "87",
                Looper.getMainLooper());
    }

    /**
     * 获取当前实例对象.
     *
     * @return NovelManager
     */
    public static NovelManager getInstance() {
        return INSTANCE;
    }

    // 通知观察者
    public final void notifyObservers() {
        // Calls each observer's onShelfChanged on the calling thread, in list order; every element
        // must be a ShelfObserver or the cast fails.
        Iterator iterator = taskObservers.iterator();
        while ( iterator.hasNext() ) {
            ShelfObserver observer = (ShelfObserver)iterator.next();
            observer.onShelfChanged();
        }
    }

    /**
     * 判断是否已缓存小说.
     *
     * @param name 书名.
     * @param author 作者.
     * @return
     */
    public final boolean containsNovel(String name, String author) {
        // Only the shelf is searched, so an entry waiting in unshelvedList does not count.
        String key = NovelUtils.encodeKey(name, author);
        if (findShelvedNovel(key) != null) {
            return true;
        }
        return false;
    }

    /**
     * 添加小说。
     *
     * @param entry 小说.
     * @return
     */
    public final boolean addNovel(BookshelfEntry entry) {
        // 已在书架则更新, 否则加入暂存列表。
        boolean flag = false;
        // Returns true for any entry with a name and author, whether it was updated, newly queued
        // or already queued; a shelf entry is matched by equals and goes through updateNovel.
        if (entry != null
                && !TextUtils.isEmpty(entry.getName())
                && !TextUtils.isEmpty(entry.getAuthor())) {
            flag = true;
            if (isOnShelf(entry)) {
                updateNovel(entry);
            } else if (!unshelvedList.contains(entry)) {
                unshelvedList.add(entry);
            }
        }

        return flag;
    }

    /**
     * 直接加入书架。
     *
     * @param entry 小说.
     * @return
     */
    public final boolean addToShelf(BookshelfEntry entry) {
        if (entry == null || StringUtils.isEmpty(entry.getName())
                || StringUtils.isEmpty(entry.getAuthor())) {
            return false;
        }

        // 刷新加书时间
        long curr = System.currentTimeMillis();
        // addTime is kept in seconds, so 12,345 ms becomes 12.
        entry.addTime = curr / 1000;
        synchronized (this) {
            // 是否在缓存列表中, remove it.
            if (unshelvedList.contains(entry)) {
                unshelvedList.remove(entry);
            }

            if (isOnShelf(entry)) {
                return false;
            }

            // 往书架添加小说
            getItems().add(entry);
            // updateNovel now finds the entry on the shelf, so it sets both flags, notifies
            // observers while this lock is held and schedules a save.
            updateNovel(entry);

            this.shelfDirty = true;
            this.backupDirty = true;

            return true;
        }
    }

    public final BookshelfEntry findNovelByName(String name, String author) {
        // Null is returned only when both name and author are empty; one empty value still forms a
        // key.
        if (TextUtils.isEmpty(author) && TextUtils.isEmpty(name)) {
            return null;
        }

        String key = NovelUtils.encodeKey(name, author);
        return findNovelByKey(key);
    }

    /**
     * 根据key查找小说
     * 
     * @param key 书籍标志.
     * @return
     */
    public final BookshelfEntry findNovelByKey(String key) {
        // Shelf entries are searched before unshelvedList, so when both hold the same key the
        // shelf entry wins; an empty key gives null.
        if (!StringUtils.isEmpty(key)) {
            synchronized (this) {
                // 查找书架
                Iterator i = getItems().iterator();
                BookshelfEntry entry;
                do {
                    if (!i.hasNext()) {
                        break;
                    }
                    entry = (BookshelfEntry) i.next();
                    if (key.equals(entry.getImageUrl())) {
                        return entry;
                    }
                } while (true);
                // 查找暂存列表
                i = unshelvedList.iterator();
                do {
                    if (!i.hasNext()) {
                        break;
                    }
                    entry = (BookshelfEntry) i.next();
                    if (key.equals(entry.getImageUrl())) {
                        return entry;
                    }
                } while (true);
            }
        }
        return null;
    }

    /**
     * 根据key查找书架上的小说。
     * 
     * @param key
     * @return
     */
    private BookshelfEntry findShelvedNovel(String key) {
        // Same key match as findNovelByKey, but over the shelf alone.
        if (!StringUtils.isEmpty(key)) {
            synchronized (this) {
                // 查找书架
                Iterator i = getItems().iterator();
                BookshelfEntry entry;
                do {
                    if (!i.hasNext()) {
                        break;
                    }
                    entry = (BookshelfEntry) i.next();
                    if (key.equals(entry.getImageUrl())) {
                        return entry;
                    }
                } while (true);
            }
        }
        return null;
    }

    /**
     * 小说是否在书架中。
     * 
     * @param entry
     * @return
     */
    public final boolean isOnShelf(BookshelfEntry entry) {
        // Matches by equals, not by key, without taking the lock; like every getItems call it may
        // first run the load.
        return getItems().contains(entry);
    }

    /**
     * 更新小说信息，更新存储等任务。
     * 
     * @param entry
     */
    public final void updateNovel(BookshelfEntry entry) {
        // Entries off the shelf are ignored, so changes to unshelved entries are neither saved nor
        // announced.
        final boolean isOnShelf = getItems().contains(entry);
        if (isOnShelf) {
            shelfDirty = true;
            backupDirty = true;
            notifyObservers();
            scheduleSave();
        }
    }

    /**
     * 删除小说的离线数据
     * 
     * @param deleted
     */
    public final void deleteOfflineNovels(List deleted) {
        // Each entry's offline record is removed and its folder deleted asynchronously; the
        // entries themselves stay on the shelf, and the caller's list is emptied afterwards.
        synchronized (this) {
            Iterator iterator = deleted.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                BookshelfEntry entry = (BookshelfEntry) iterator.next();
                {
                    // 删除离线任务
                    OfflineStore.removeOfflineTask(entry.getName(),
                            entry.getAuthor());
                    // 删除本地文件
                    String offlineFolder = NovelFiles.novelDir(entry.getName(),
                            entry.getAuthor());
                    NovelFiles.deleteFileAsync(offlineFolder);
                }
            } while (true);
        }
        deleted.clear();
    }

    /**
     * 获取按加书时间排序后的列表
     * 
     * @return
     */
    public final List getSortedShelf() {
        // Sorts a copy, newest addTime first, so the shelf order itself is untouched; if sorting
        // throws, the copy is returned as it stands.
        List list = new ArrayList();

        if (getItems() != null && getItems().size() > 0) {
            list.addAll(getItems());
        }

        try {
            if (list.size() > 0) {
                Collections.sort(list, timeComparator);
            }
        } catch (Exception e) {
        }

        return list;
    }

    @Override
    public final ArrayList getItems() {
        if (!loaded) {
            // Removing the queued loadTask before running it here keeps the same load from running
            // again later on the worker.
            workHandler.removeCallbacks(loadTask);
            loadTask.run();
        }
        return super.getItems();
    }

    public static boolean isBackupEnabled() {
        String flag = UcParamManager.getParamString("book_backup");
        // Only the exact string "1" turns backup on; null or any other value means off.
        return "1".equals(flag);
    }

    public final void scheduleSave() {
        // Removing a pending saveTask first merges calls made before the worker reaches it into
        // one save; a delay of 0 runs it as soon as the worker is free.
        workHandler.removeCallbacks(saveTask);
        workHandler.postDelayed(saveTask, 0);
    }

    protected final boolean shouldRecover() {
        // Recovery is suggested only when the shelf is empty after loading and the backup file
        // exists under the storage root, and that case records the lost-novel stat; any exception
        // gives false.
        if (getItems().size() == 0 && backupStorage != null) {
            try {
                File file = new File(backupStorage.config.rootPath
                        + "/novelbackup/novelinfo_backup.ucmd");
                if (file.exists()) {
                    StatsModel.addCustomStats("ksb_yf_lost_novel");
                    return true;
                }
            } catch (Exception ex) {
            }
        }
        return false;
    }

    protected final void saveShelf() {
        // Same clear-flag-then-lock pattern as saveBackup, writing the model under
        // "novel"/"novelinfo" instead.
        if (shelfDirty) {
            shelfDirty = false;
            synchronized (this) {
            	if(backupStorage != null) {
            		backupStorage.saveUnlocalized( "novel", "novelinfo", this );
            	}
            }
        }
    }

    /**
     * 用下载项更新书架上的小说信息
     * 
     * @param novel_items
     * @return
     */
    public final void applyDownloadStates(List novel_items) {
        // Each item is matched by title and author on the shelf or in unshelvedList. Items with at
        // least one chapter give the entry status 2 and isTop, every match takes the item's time,
        // file URL and formatted file size, and only shelf entries are then saved.
        if (novel_items == null || novel_items.size() == 0) {
            return;
        }

        Iterator iterator = novel_items.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            NovelItem cache = (NovelItem) iterator.next();

            BookshelfEntry book = findNovelByName(cache.title, cache.author);
            if (book != null) {
                if (cache.chapterInfo.chapters > 0) {
                    book.status = 2;
                    book.isTop = true;
                }
                book.lastReadTime = cache.chapterInfo.time;
                book.setBookUrl(cache.fileUrl);
                book.setLastChapter(FileUtils.formatSize(cache.fileSize));
                updateNovel(book);
            }
        } while (true);
    }

    /**
     * record find key word out of activity.
     * 
     * @param key
     */
    public static void recordSearch(String key) {
        // A null key is ignored. An existing record with the same key is deleted first; then, if
        // ten or more remain, the item at position 0 is deleted before the new key is appended.
        // With ten records and no duplicate, one is evicted and the count returns to ten; with ten
        // and a duplicate, only the duplicate goes.
        if (key != null) {
            DataManager data_manager = DataManager.getInstance();
            int record_count = data_manager.getItemCount("data_novel_search");

            // remove duplicates
            int remove_index = NO_ID;
            for (int i = 0; i < record_count; i++) {
                remove_index = data_manager.getItemId("data_novel_search", i);
                if (NO_ID != remove_index) {
                    String key_in_db = data_manager.getItemString("data_novel_search", "novel_search_key", remove_index, "");
                    if (key_in_db.equals(key)) {
                        data_manager.deleteItem("data_novel_search", remove_index);
                        record_count--;
                        break;
                    }
                }
            }

            // remove the oldest item
            if (10 <= record_count) {
                int oldest_index = data_manager.getItemId("data_novel_search", 0);
                data_manager.deleteItem("data_novel_search", oldest_index);
            }

            // add a new record
            int item_id = data_manager.createItem("data_novel_search", -1);
            data_manager.updateItemInt("data_novel_search", "novel_search_itemtype", 1, item_id);
            if (NO_ID != item_id) {
                data_manager.updateItemString("data_novel_search", "novel_search_key", key, item_id);
                // The time is stored as whole seconds cast to int.
                data_manager.updateItemInt("data_novel_search", "novel_search_time", (int) (System.currentTimeMillis() / 1000), item_id);
            }
            data_manager.save("data_novel_search");
        }
    }

    public static void clearSearchHistory() {
        DataManager data_manager = DataManager.getInstance();
        int record_count = data_manager.getItemCount("data_novel_search");
        // Positions are walked from last to first, so deleting an item doesn't move the positions
        // still to be visited.
        for (int i = record_count - 1; i >= 0; i--) {
            int item_id = data_manager.getItemId("data_novel_search", i);
            if (NO_ID != item_id) {
                data_manager.deleteItem("data_novel_search", item_id);
            }
        }
        data_manager.save("data_novel_search");
    }

    /**
     * insert sorting
     * 
     * @param aA
     * @return
     */
    public static int[] sortDescending(int[] aA) {
        // Sorts the array in place into descending order by insertion and returns the same array;
        // an empty or one-element array comes back unchanged. For [3, 5, 1], 5 moves in front of 3
        // and 1 stays last, giving [5, 3, 1].
        int N = aA.length;
        for (int i = 1; i < N; i++) {
            int v = aA[i];
            int j = i;
            // The j <= 0 break stops shifting at the front, so aA[j - 1] never reads index -1.
            while (aA[j - 1] < v) {
                aA[j] = aA[j - 1];
                j--;
                if (j <= 0) {
                    break;
                }
            }
            aA[j] = v;
        }
        return aA;
    }
}
