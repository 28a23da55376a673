package com.uc.util.net;

import com.uc.framework.MessageDispatcher;

/**
 * After a page fails to load, offers to load it again: message 1695 makes the web window
 * controller show its retry dialog, whose button reloads the page.
 */
public final class ReloadScheduler {

    private static final ReloadScheduler INSTANCE = new ReloadScheduler();
    static final int MSG_SHOW_RETRY = 1695;

    private ReloadScheduler() {
    }

    public static ReloadScheduler getInstance() {
        return INSTANCE;
    }

    public void scheduleReload(long delayMillis) {
        MessageDispatcher.sendMessage(MSG_SHOW_RETRY, delayMillis);
    }
}
