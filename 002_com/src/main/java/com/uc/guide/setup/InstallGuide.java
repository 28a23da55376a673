package com.uc.guide.setup;

import com.uc.framework.MessageDispatcher;

/**
 * The guide a new install starts with: the main guide panel (message 1090, which the guide
 * controller shows as the domestic or international panel), asked for once a process.
 */
public final class InstallGuide {
    public static final int MSG_SHOW_GUIDE_PANEL = 1090;

    private static final InstallGuide instance = new InstallGuide();

    private boolean started;

    private InstallGuide() {
    }

    public static InstallGuide getInstance() {
        return instance;
    }

    public synchronized void start() {
        if (this.started) {
            return;
        }
        this.started = true;
        MessageDispatcher.sendMessage(MSG_SHOW_GUIDE_PANEL);
    }
}
