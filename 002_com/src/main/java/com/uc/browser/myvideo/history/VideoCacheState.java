package com.uc.browser.myvideo.history;

import android.content.Context;
import android.content.SharedPreferences;

import com.MelvaLor.device.AppContextHolder;

/**
 * One on/off setting of the video cache (automatic caching, downloading) whose tip the cache window
 * shows while it is on. It is kept in the "my_video" preferences under its key.
 */
public final class VideoCacheState {

    /** The tip the cache window shows for this setting. */
    public static final class Tip {
        public boolean visible;
    }

    public final Tip tip = new Tip();
    private final String key;
    private final boolean defaultVisible;

    public VideoCacheState(String key, boolean defaultVisible) {
        this.key = key;
        this.defaultVisible = defaultVisible;
        refresh();
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.appContext;
        return context == null ? null : context.getSharedPreferences("my_video", Context.MODE_PRIVATE);
    }

    /** Reads the setting back from the preferences. */
    public final void refresh() {
        SharedPreferences prefs = prefs();
        tip.visible = prefs == null ? defaultVisible : prefs.getBoolean(key, defaultVisible);
    }

    public final void save() {
        SharedPreferences prefs = prefs();
        if (prefs != null)
            prefs.edit().putBoolean(key, tip.visible).commit();
    }

    public final void setTipVisible(boolean visible) {
        tip.visible = visible;
        save();
    }
}
