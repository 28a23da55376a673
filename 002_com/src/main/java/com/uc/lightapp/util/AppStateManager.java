package com.uc.lightapp.util;

import android.os.Handler;
import android.os.Looper;

import com.uc.lightapp.data.StatsManager;

/**
 * What the light app has done since it was launched: when and whether its first page loaded,
 * load errors and stops, and what the user did with the share menu. The tasks run on the main
 * looper and record the stats of the first load and of the menu.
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

    /** The first page loaded: without an error it counts as shown. */
    public final Runnable loadFinishedTask = new Runnable() {
        public void run()
        {
            if (!loadError)
                StatsManager.getInstance().recordStat("wbapp_5");
        }
    };

    /** The share menu closed: without a pick or the back key it was closed by a touch outside. */
    public final Runnable menuDismissTask = new Runnable() {
        public void run()
        {
            if (!shareItemClicked && !menuClosedByBack && !extraItemClicked)
                StatsManager.getInstance().recordStat("wbapp_10");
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
