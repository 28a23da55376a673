package com.uc.util.monitor;

/** Told by a ChangeMonitor that what it watches has changed. */
public interface ChangeListener {
    void onChanged();
}
