package com.uc.guide.setup;

import com.uc.framework.Message2;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;

/**
 * The guide a new install starts with: the main guide panel (message 1090, which the guide
 * controller shows as the domestic or international panel), asked for once a process. It is held
 * until the startup announces the window ready, that is after the main window and, on a first
 * run, after the licence is agreed.
 */
public final class InstallGuide implements Observer {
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
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_WINDOW_READY);
    }

    @Override
    public void notify(Message2 message) {
        MessageDispatcher.sendMessage(MSG_SHOW_GUIDE_PANEL);
    }
}
