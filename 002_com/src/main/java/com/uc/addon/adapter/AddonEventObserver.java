package com.uc.addon.adapter;

import com.uc.addon.engine.AddonEventReceiver;

/**
 * Hears of the addon events of the actions it is registered for: when one starts, which
 * receiver took it, and when it ends.
 */
public interface AddonEventObserver {
    void onEventStart();

    void onEventReceived(AddonEventReceiver receiver);

    void onEventEnd();
}
