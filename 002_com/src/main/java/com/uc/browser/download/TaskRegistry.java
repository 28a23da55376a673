/*
 * Keeps in-memory lookup tables keyed by task name: strong and weak object maps, a group index, a
 * task map, an MD5 cache and lists of task items and records. Callers read and remove entries by
 * name. removeTask clears one name from every map and from its group. The registry does no locking
 * of its own.
 */
package com.uc.browser.download;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.uc.util.text.StringUtils;

public final class TaskRegistry {
    int version = 1;
    ArrayList itemList = new ArrayList();
    /**
     * Maps each name to its group name. Together with groupMap it forms a two-way index that
     * removeTask keeps in step.
     */
    Map keyGroup = new HashMap();
    /**
     * Maps each group name to the List of names in that group.
     */
    Map groupMap = new HashMap();
    /**
     * Raised by increment and never lowered in this class; canRetry reads it.
     */
    private int refCount = 0;
    Map namedObjects = new HashMap();
    /**
     * Maps each name to a WeakReference, so a lookup can give null once the object has been
     * collected.
     */
    Map weakObjects = new HashMap();
    Map taskMap = new HashMap();
    /**
     * Maps a file path to its MD5 digest. Md5CacheTask fills it with non-empty values only.
     */
    Map md5Map = new HashMap();
    ArrayList taskList = new ArrayList();

    public final void increment() {
        this.refCount++;
    }

    public final boolean canRetry() {
        // True after zero or one increment and false from the second on. Counts 0 and 1 allow a
        // retry; 2 refuses it.
        return this.refCount < 2;
    }

    public final Object getByName(String name) {
        // A null or empty name gives null without touching the map.
        return StringUtils.isEmpty(name) ? null : this.namedObjects.get(name);
    }

    /**
     * Compares by identity and skips cleared references. HashMap order decides which key wins when
     * target is stored under several keys.
     */
    public final String findNameByObject(Object target) {
        if (target != null) {
            for (Object item : this.weakObjects.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                String key = (String) entry.getKey();
                WeakReference weakReference = (WeakReference) entry.getValue();
                if (weakReference != null && weakReference.get() == target) {
                    return key;
                }
            }
        }
        return null;
    }

    public final Object getWeakObject(String name) {
        if (StringUtils.isEmpty(name)) {
            return null;
        }
        WeakReference weakReference = (WeakReference) this.weakObjects.get(name);
        return weakReference == null ? null : weakReference.get();
    }

    /**
     * A null or empty name leaves every map unchanged.
     */
    public final void removeTask(String name) {
        if (!StringUtils.isEmpty(name)) {
            this.namedObjects.remove(name);
        }
        if (!StringUtils.isEmpty(name)) {
            this.weakObjects.remove(name);
        }
        if (!StringUtils.isEmpty(name)) {
            String group;
            if (StringUtils.isEmpty(name)) {
                group = null;
            } else {
                group = (String) this.keyGroup.get(name);
            }
            // A name with no group, or whose group list is absent, skips the group index.
            // Otherwise the name leaves its list, an emptied list removes its group, and the
            // reverse entry is dropped.
            if (!StringUtils.isEmpty(group)) {
                List list = (List) this.groupMap.get(group);
                if (list != null) {
                    list.remove(name);
                    if (list.isEmpty()) {
                        this.groupMap.remove(group);
                    }
                    this.keyGroup.remove(name);
                }
            }
        }
        if (!StringUtils.isEmpty(name)) {
            this.taskMap.remove(name);
        }
    }

    /**
     * Returns the first record whose name equals the given one exactly. An empty or null name returns null.
     */
    public final TaskRecord findTaskByName(String name) {
        if (!StringUtils.isEmpty(name)) {
            int size = this.taskList.size();
            for (int i = 0; i < size; i++) {
                TaskRecord taskRecord = (TaskRecord) this.taskList.get(i);
                if (taskRecord.name.equals(name)) {
                    return taskRecord;
                }
            }
        }
        return null;
    }
}
