/*
 * Keeps the StatsData counters, loaded once from the lightapp/statsdata DataStore entry and
 * written back after every change. recordStat increments the counter for a key, creating it at 1
 * if none exists.
 */
package com.uc.lightapp.data;

import com.uc.base.data.proto.ProtoString;
import com.uc.browser.DataStore;

import java.util.Iterator;
import java.util.List;

public final class StatsManager {
    private static final StatsManager instance = new StatsManager();
    public StatsData statsData = new StatsData();
    public DataStore settings = DataStore.createDefault();

    public static final StatsManager getInstance() {
        return instance;
    }

    private StatsManager() {
        // With no saved data the counter list stays empty.
        byte[] data = this.settings.loadBytes("lightapp", "statsdata", false);
        if (data != null) {
            this.statsData.parseFrom(data);
        }
    }

    public final boolean recordStat(String key) {
        // An empty key is rejected without saving; a null key throws NullPointerException at
        // length().
        if (key.length() <= 0) {
            return false;
        }
        List list = this.statsData.items;
        if (list.size() > 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                StatsItem statsItem = (StatsItem) it.next();
                // The first item with an equal key is incremented and the whole list is saved. For
                // example, recording "open" twice leaves one item with value 2.
                if (key.equals(statsItem.getKey())) {
                    statsItem.value++;
                    return this.settings.saveUnlocalized("lightapp", "statsdata", this.statsData);
                }
            }
        }
        // With no match, a new counter starts at 1 and is appended before saving; the method
        // returns the result of the save.
        StatsItem statsItem = new StatsItem();
        statsItem.key = ProtoString.fromString(key);
        statsItem.value = 1;
        list.add(statsItem);
        return this.settings.saveUnlocalized("lightapp", "statsdata", this.statsData);
    }
}
