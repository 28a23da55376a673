package com.uc.browser;

import com.uc.util.async.DelayedTimer;
import com.uc.util.async.TimerListener;

final class TimerCallback
        implements TimerListener
{
    final CreateWindowState owner;

    TimerCallback(CreateWindowState createwindowstate_this)
    {
        this.owner = createwindowstate_this;
    }

    /**
     * Clears timer after proceeding, so a later NOTIFY_SPLASH_CLOSED notification does nothing.
     */
    @Override
    public final void onTimeout(DelayedTimer delayedtimer)
    {
        this.owner.proceed(this.owner.hasPendingWindow);
        this.owner.timer = null;
    }
}
