/*
 * Startup state that calls BrowserApp.isEnvironmentSupported and then posts CpuArchCheckState,
 * whatever that call returns. OnSplashShownState posts it.
 */
package com.uc.browser;

final class CheckImeiState
extends StartupState {
    final StartupStateMachine machine;

    private CheckImeiState(StartupStateMachine startupStateMachine) {
        super(startupStateMachine, (byte) 0);
        this.machine = startupStateMachine;
    }

    /**
     * The byte argument is ignored, and the call forwards to the private constructor.
     */
    CheckImeiState(StartupStateMachine startupStateMachine, byte by) {
        this(startupStateMachine);
    }

    @Override
    public void execute(StartupStateMachine startupStateMachine) {
        BrowserApp.isEnvironmentSupported();
        startupStateMachine.postState(new CpuArchCheckState(this.machine, (byte) 0));
    }

    @Override
    public int getCode() {
        return 10004;
    }
    @Override
    public String getDescription() {
        return "State Check user's IMEI!";
    }
}
