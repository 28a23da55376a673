package com.MelvaLor.novel.data;

import com.MelvaLor.novel.cache2.NovelSettings;

/**
 * The shelf's "something new" mark as the novel pages see it; kept in NovelSettings (has_new_in_bs).
 */
public final class NovelConfig {
    private static final NovelConfig INSTANCE = new NovelConfig();

    private NovelConfig() {
    }

    public static NovelConfig getInstance() {
        return INSTANCE;
    }

    public static void setShelfChanged(boolean changed) {
        NovelSettings.setHasNewInBs(changed);
    }

    public static boolean getShelfState() {
        return NovelSettings.hasNewInBs();
    }
}
