/*
 * Forwards memory level and report callbacks to a single externally assigned listener; with no
 * listener set, both callbacks do nothing.
 */
package com.MelvaLor.memory;

import com.MelvaLor.Public.Interface.IMemoryManagerListener;
import com.MelvaLor.webkit.utils.MemoryCallback;

public final class MemoryListenerDispatcher extends MemoryCallback {
    private static MemoryListenerDispatcher instance = null;

    /**
     * Public and assignable at any time; null turns forwarding off.
     */
    public IMemoryManagerListener listener = null;

    protected MemoryListenerDispatcher() {
    }

    public static MemoryListenerDispatcher getInstance() {
        if (instance == null) {
            instance = new MemoryListenerDispatcher();
        }
        return instance;
    }

    @Override
	public final void onLevel(final int level) {
        // Reading the field once means the null check and the call use the same reference, even if
        // the field is reassigned meanwhile.
        IMemoryManagerListener listener = this.listener;
        if (listener != null) {
            listener.notifyLowMemory(level);
        }
    }
    
    @Override
    public final void onReport() {
        IMemoryManagerListener listener = this.listener;
        if (listener != null) {
            listener.requestMemoryReport();
        }
    }
}
