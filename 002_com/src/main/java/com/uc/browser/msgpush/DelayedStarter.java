package com.uc.browser.msgpush;

/**
 * Starts the main task a second after the browser binds, unless the background process or the
 * message switch is off.
 */
final class DelayedStarter implements Runnable {
    final RemoteBackgroundProcess service;

    DelayedStarter(RemoteBackgroundProcess service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!"0".equals(RemoteBackgroundProcess.getSetting("enable_bkg_process"))
                && !"0".equals(RemoteBackgroundProcess.getSetting("SETTING_MSG_ENABLE"))) {
            service.startTask(MainTask.TYPE);
        }
    }
}
