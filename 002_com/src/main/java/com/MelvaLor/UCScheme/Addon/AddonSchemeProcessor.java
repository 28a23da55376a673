/*
 * Base class for addon URL processors. A subclass sets cancelled in cancel(), and notifyFailed
 * reports to listener only while it is set and not cancelled, with both checked under this
 * object's lock.
 */
package com.MelvaLor.UCScheme.Addon;

public abstract class AddonSchemeProcessor {
    boolean cancelled = false;
    SchemeCallback listener;

    public abstract void handleRequest(String url);

    public abstract void cancel();

    public final void notifyFailed(String errorMsg) {
        synchronized (this) {
            if (this.listener != null && !this.cancelled) {
                this.listener.onFail(errorMsg);
            }
        }
    }
}
