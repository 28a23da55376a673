package com.uc.uidl.gen.debug;

import android.os.Debug;

import java.util.ArrayList;
import java.util.List;

/**
 * The process's memory by category, from the system's memory info.
 */
public class DebugMemory {
    /** Number of categories getMemoryInfo reports. */
    public static final int CATEGORY_COUNT = 21;

    /** One category: its name and its proportional (pss) and resident (rss) size, in kB. */
    public static class Meminfo {
        public String name;
        public int pss;
        public int rss;
    }

    public Meminfo createMeminfo(String name, int pss, int rss) {
        Meminfo info = new Meminfo();
        info.name = name;
        info.pss = pss;
        info.rss = rss;
        return info;
    }

    /**
     * The pss and rss of each of the 21 categories, in pairs: unknown, dalvik, native, then the
     * ones the system doesn't break out (reported as 0). The rss of a category is its dirty pages.
     */
    public static List<Integer> getMemoryInfo() {
        Debug.MemoryInfo mi = new Debug.MemoryInfo();
        Debug.getMemoryInfo(mi);
        List<Integer> list = new ArrayList<Integer>(CATEGORY_COUNT * 2);
        list.add(mi.otherPss);
        list.add(mi.otherPrivateDirty + mi.otherSharedDirty);
        list.add(mi.dalvikPss);
        list.add(mi.dalvikPrivateDirty + mi.dalvikSharedDirty);
        list.add(mi.nativePss);
        list.add(mi.nativePrivateDirty + mi.nativeSharedDirty);
        while (list.size() < CATEGORY_COUNT * 2) {
            list.add(0);
        }
        return list;
    }
}
