package com.uc.util.monitor;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Watches the configuration (orientation, screen size, font scale) that page layout depends on,
 * and tells its listener of each change.
 */
public class ChangeMonitor implements ComponentCallbacks {

    public ChangeListener listener;

    public ChangeMonitor(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        app.registerComponentCallbacks(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (listener != null) {
            listener.onChanged();
        }
    }

    @Override
    public void onLowMemory() {
    }
}
