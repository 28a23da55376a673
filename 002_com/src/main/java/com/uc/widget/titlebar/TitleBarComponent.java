/*
 * Holds state shared by title bar parts: an invalidate listener, a callback, a timer with a start
 * time, a 450 ms default delay, and an enabled flag read through isEnabled.
 */
package com.uc.widget.titlebar;

public abstract class TitleBarComponent {

    protected InvalidateListener listener;
    protected Callback callback;
    protected com.uc.util.timer.Timer timer;
    protected long startTime;
    protected int delayMillis = 450;
    protected boolean enabled = false;
    public final void setListener(InvalidateListener _listener) {
        listener = _listener;
    }

    public final void setCallback(Callback _callback) {
        callback = _callback;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
