package com.MelvaLor.model;

/**
 * Quick mode: the cloud acceleration proxy on both mobile networks and wifi. The ad filter's
 * forced mode turns it on for a while, keeping the user's own choice to put back afterwards.
 */
public interface IQuickModeSettingMgr {
    void turnOnOffQuickMode(boolean turnOn);

    void saveCloundAccIfNeeded();

    void restoreClounAccIfNeeded();

    void clearCloundAccStore();
}
