package com.uc.lightapp.util;

import android.os.Handler;
import android.os.Looper;

import com.uc.lightapp.data.StatsManager;

/**
 * What the light app has done since it was launched: when and whether its first page loaded,
 * load errors and stops, and what the user did with the share menu. The tasks run on the main
 * looper: one records how the first load went, one clears the menu's state.
 */
public final class AppStateManager
{
    private static AppStateManager instance;

    public boolean launched;
    public long launchTime;
    public boolean loadError;
    public boolean firstLoadPending = true;
    public boolean firstLoadDone;
    public long loadFinishedTime;
    public boolean loadingStopped;
    public boolean menuClosedByBack;
    public boolean shareItemClicked;
    public boolean extraItemClicked;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The first page loaded: counted as failed (wbapp_4) or shown (wbapp_5). */
    public final Runnable loadFinishedTask = new Runnable() {
        public void run()
        {
            StatsManager.getInstance().recordStat(loadError ? "wbapp_4" : "wbapp_5");
        }
    };

    /** The share menu closed: what was done in it is forgotten. */
    public final Runnable menuDismissTask = new Runnable() {
        public void run()
        {
            shareItemClicked = false;
            menuClosedByBack = false;
            extraItemClicked = false;
        }
    };

    public static synchronized AppStateManager getInstance()
    {
        if (instance == null)
            instance = new AppStateManager();
        return instance;
    }

    public Handler getHandler()
    {
        return handler;
    }
}
