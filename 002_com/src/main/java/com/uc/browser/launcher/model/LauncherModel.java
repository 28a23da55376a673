package com.uc.browser.launcher.model;

import android.os.Handler;
import android.util.SparseArray;

import com.uc.browser.cloudsync.SyncCallback;
import com.uc.framework.NamedHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The launcher grid's items, kept for the process and saved to the model file under ModelPaths.
 * A change marks the model dirty and, 2 s after the last of a burst of changes, flushes it. It is
 * the navigation sync's host: once read, it takes the items that a sync arranged.
 */
public final class LauncherModel implements ItemStore, SyncCallback {
    private static ArrayList items = new ArrayList();
    private static Handler handler;
    private static boolean dirty;
    private static boolean saveScheduled;
    private static boolean initialized;
    /** Set when loadItems could not open or parse the model file. */
    private static boolean readFailed;
    static long lastChangeTime = 0;
    private static final Trigger trigger = new ThrottledFlushTrigger();
    private static final Runnable triggerTask = new Runnable() {
        @Override
        public void run() {
            trigger.onTrigger();
        }
    };
    private static final Runnable flushTask = new FlushTask();

    /**
     * Creates the save handler and empties the model; the first restore() reads the file. Until
     * it has read it, saveAll writes nothing, so an empty model never overwrites the stored one.
     */
    public static void init() {
        initialized = false;
        items = new ArrayList();
        handler = new NamedHandler(LauncherModel.class.getName() + "61");
    }

    public static boolean isDirty() {
        return dirty;
    }

    public static boolean isSaveScheduled() {
        return saveScheduled;
    }

    public static void cancelScheduledSave() {
        if (handler != null) {
            handler.removeCallbacks(triggerTask);
            handler.removeCallbacks(flushTask);
        }
    }

    public static boolean save() {
        return saveAll(false);
    }

    /**
     * Writes every item, folder children after their folder, to the model file (its ".bak" copy
     * when useBackup is set).
     */
    public static synchronized boolean saveAll(boolean useBackup) {
        if (!initialized) {
            return false;
        }
        ModelWriter writer;
        try {
            writer = ModelPaths.openWriter(useBackup);
        } catch (Exception e) {
            return false;
        }
        Iterator iter = items.iterator();
        while (iter.hasNext()) {
            LauncherItem item = (LauncherItem) iter.next();
            writer.appendItem(item);
            synchronized (item.children) {
                for (Object child : item.children) {
                    // A child names its folder by the folder's id.
                    ((LauncherItem) child).pageId = item.id;
                    writer.appendItem((LauncherItem) child);
                }
            }
        }
        writer.flush();
        dirty = false;
        saveScheduled = false;
        return true;
    }

    /**
     * Posts a write at once, on the model's own thread.
     */
    static void flush() {
        if (handler == null) {
            flushNow();
        } else {
            handler.removeCallbacks(flushTask);
            handler.post(flushTask);
        }
    }

    static void flushNow() {
        saveAll(false);
    }

    static void onItemChanged() {
        lastChangeTime = System.currentTimeMillis();
        dirty = true;
        saveScheduled = true;
        if (handler != null) {
            handler.removeCallbacks(triggerTask);
            handler.postDelayed(triggerTask, 2000L);
        }
    }

    /**
     * Reads the items of the model file, with each folder's children (the items whose pageId is
     * the folder's id) under it. Never null.
     */
    public final ArrayList loadItems() {
        ArrayList result = new ArrayList();
        ArrayList parsed = null;
        try {
            parsed = ModelPaths.openReader().parseItems();
        } catch (Exception e) {
            readFailed = true;
        }
        if (parsed == null) {
            return result;
        }
        SparseArray folders = new SparseArray();
        for (int i = 0; i < parsed.size(); i++) {
            LauncherItem item = (LauncherItem) parsed.get(i);
            LauncherItem folder = item.pageId != 0 ? (LauncherItem) folders.get(item.pageId) : null;
            if (folder != null) {
                item.parentFolder = folder.folderName;
                folder.children.add(item);
                continue;
            }
            if (item.type == 1 || item.isFolder) {
                folders.put(item.id, item);
            }
            result.add(item);
        }
        return result;
    }

    @Override
    public final void copyPosition(LauncherItem src, LauncherItem dst) {
        dst.page = src.page;
        dst.row = -1;
        dst.column = -1;
        synchronized (src.children) {
            src.children.add(dst);
        }
        dst.changed();
    }

    @Override
    public final void deleteItem(LauncherItem item) {
        synchronized (LauncherModel.class) {
            items.remove(item);
        }
        onItemChanged();
    }

    @Override
    public final void addItem(LauncherItem item) {
        synchronized (LauncherModel.class) {
            items.add(item);
        }
        item.changed();
    }

    @Override
    public final void removeItem(LauncherItem item, boolean fromDb) {
        synchronized (LauncherModel.class) {
            items.remove(item);
        }
        if (fromDb) {
            onItemChanged();
        }
    }

    @Override
    public final void moveItem(LauncherItem item, int oldScreen, boolean updateGroups) {
        item.changed();
    }

    /**
     * Drops the items of that screen; the screens after it move up by one.
     */
    @Override
    public final void removeScreen(int screenIdx) {
        synchronized (LauncherModel.class) {
            Iterator iter = items.iterator();
            while (iter.hasNext()) {
                LauncherItem item = (LauncherItem) iter.next();
                if (item.page == screenIdx) {
                    iter.remove();
                } else if (item.page > screenIdx) {
                    item.page--;
                }
            }
        }
        onItemChanged();
    }

    @Override
    public final void sortScreen(int screenIdx) {
        onItemChanged();
    }

    @Override
    public final void updateItem(LauncherItem item, int x, int y, int flags) {
        item.column = x;
        item.row = y;
        item.flags = flags;
        item.changed();
    }

    @Override
    public final ArrayList getItems() {
        return items;
    }

    @Override
    public final boolean restore() {
        readFailed = false;
        items = loadItems();
        // A file that could not be opened or parsed stays as it is: the model is left unread, so
        // saveAll writes nothing over it.
        initialized = !readFailed;
        return items.size() > 0;
    }

    @Override
    public final void setItems(ArrayList newItems) {
        items = newItems == null ? new ArrayList() : newItems;
        initialized = true;
        onItemChanged();
    }

    /** The sync may change the items once the stored ones have been read. */
    @Override
    public final boolean isReady() {
        return initialized;
    }

    @Override
    public final void onFinished() {
    }

    /**
     * The launcher items as the sync arranged them replace the model's, and are saved; the sync
     * leaves out the model's type 2 and 4 items, which stay.
     */
    @Override
    public final void onItemsLoaded(ArrayList launcherItems, List syncItems) {
        ArrayList synced = new ArrayList(launcherItems);
        for (Object entry : items) {
            if (((LauncherItem) entry).type == 2 || ((LauncherItem) entry).type == 4) {
                synced.add(entry);
            }
        }
        setItems(synced);
    }

    /** The items were numbered in place, before onItemsLoaded hands them on. */
    @Override
    public final void onRangeChanged(int start, int count) {
    }
}
