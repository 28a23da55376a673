/*
 * Idle handler that preloads toolbar menu panel images; returning false removes it after one run.
 */
package com.uc.framework;

import android.os.MessageQueue;

final class IdleCleanupHandler implements MessageQueue.IdleHandler {
    IdleCleanupHandler() {
    }

    @Override
    public final boolean queueIdle() {
        ToolbarMenuPanel.preloadPanelImages();
        return false;
    }
}
