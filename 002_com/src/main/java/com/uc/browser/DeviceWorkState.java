/*
 * Startup state reached after InitShellModelState. It applies startup settings, checks the channel
 * and logs launch intent stats, in that order, then posts ThirdPartyCallState.
 */
package com.uc.browser;

final class DeviceWorkState
extends StartupState {
    final StartupStateMachine machine;

    private DeviceWorkState(StartupStateMachine startupStateMachine) {
        super(startupStateMachine, (byte) 0);
        this.machine = startupStateMachine;
    }

    /**
     * InitShellModelState uses this constructor. The byte argument is ignored and only selects
     * this package-visible form over the private one.
     */
    DeviceWorkState(StartupStateMachine startupStateMachine, byte by) {
        this(startupStateMachine);
    }

    @Override
    public void execute(StartupStateMachine startupStateMachine) {
        BrowserApp.initStartupSettings();
        BrowserApp.checkChannel();
        BrowserApp.logLaunchIntentStats();
        startupStateMachine.postState(new ThirdPartyCallState(this.machine, (byte) 0));
    }

    @Override
    public int getCode() {
        return 10021;
    }

    @Override
    public String getDescription() {
        return "State do works about device!";
    }
}
