package com.uc.browser;

import android.os.Looper;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.NamedHandler;

/**
 * Once started, writes the stats every minute while the app runs, so that little is lost if the
 * process is killed. BrowserApp starts it and posts the first check.
 */
final class PeriodicChecker {
    static final long INTERVAL = 60000L;
    private static PeriodicChecker sInstance;

    final NamedHandler handler = new NamedHandler(getClass().getName() + "30", Looper.getMainLooper());
    boolean started;

    final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            if (started) {
                StatsModel.saveData();
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    static synchronized PeriodicChecker getInstance() {
        if (sInstance == null) {
            sInstance = new PeriodicChecker();
        }
        return sInstance;
    }

    void start() {
        started = true;
    }

    void stop() {
        started = false;
        handler.removeCallbacks(checkTask);
    }
}
