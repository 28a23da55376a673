/*
 * Startup state posted by ShowSplashWindowState once the splash message has been sent. It does no
 * work of its own and only posts CheckImeiState.
 */
package com.uc.browser;

final class OnSplashShownState
extends StartupState {
    final StartupStateMachine machine;

    private OnSplashShownState(StartupStateMachine startupStateMachine) {
        super(startupStateMachine, (byte) 0);
        this.machine = startupStateMachine;
    }

    /**
     * The byte argument is ignored, and the call goes to the private constructor.
     */
    OnSplashShownState(StartupStateMachine startupStateMachine, byte by) {
        this(startupStateMachine);
    }

    @Override
    public void execute(StartupStateMachine startupStateMachine) {
        startupStateMachine.postState(new CheckImeiState(this.machine, (byte) 0));
    }

    @Override
    public int getCode() {
        return 10003;
    }
    @Override
    public String getDescription() {
        return "State On SplashWindow show!";
    }
}
