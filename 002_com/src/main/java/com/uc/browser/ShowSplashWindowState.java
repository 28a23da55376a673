/*
 * Startup state that registers message group 57 on the app's router, sends message 1457
 * synchronously and then posts OnSplashShownState.
 */
package com.uc.browser;

import com.uc.framework.ResourceUtil;

final class ShowSplashWindowState
extends StartupState {
    final StartupStateMachine machine;

    private ShowSplashWindowState(StartupStateMachine startupStateMachine) {
        super(startupStateMachine, (byte) 0);
        this.machine = startupStateMachine;
    }

    ShowSplashWindowState(StartupStateMachine startupStateMachine, byte by) {
        this(startupStateMachine);
    }

    @Override
    public void execute(StartupStateMachine startupStateMachine) {
        BrowserApp browserApp = this.machine.app;
        // Group 57 is added before the send below, and its list holds 1457, so the router already
        // has the group when that message goes out.
        browserApp.messageRouter.configs.add(ResourceUtil.create(57, new int[]{1024, 1456, 1457, 1025}));
        BrowserApp.mDispatcher.sendMessageSync(1457);
        this.machine.postState(new OnSplashShownState(this.machine, (byte) 0));
    }

    @Override
    public int getCode() {
        return 10002;
    }
    @Override
    public String getDescription() {
        return "State Show SplashWindow!";
    }
}
