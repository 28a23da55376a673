package com.uc.addon.engine;

import android.os.Handler;
import android.os.Looper;

import com.uc.framework.AddonManager;

import java.util.ArrayList;

/**
 * While running, saves the addon list every minute through its saver.
 */
public class AddonScheduler {
    static final long POLL_INTERVAL = 60 * 1000L;

    public boolean running;
    public AddonListWriter saver;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (saver != null)
                AddonListWriter.saveList(getAddons());
            if (running)
                handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    public ArrayList getAddons() {
        return AddonManager.getInstance().getAddons();
    }

    public void start(AddonListWriter saver) {
        this.saver = saver;
        if (!running) {
            running = true;
            handler.postDelayed(pollTask, POLL_INTERVAL);
        }
    }
}
