/*
 * Startup state that initialises native models and then posts DeviceWorkState.
 * InitAllControllersState posts it after all message routing is configured.
 */
package com.uc.browser;

final class InitShellModelState extends StartupState {
    final StartupStateMachine machine;

    private InitShellModelState(StartupStateMachine machine) {
        super(machine, (byte) 0);
        this.machine = machine;
    }

    @Override
    public void execute(StartupStateMachine machine) {
        BrowserApp.initNativeModels();
        machine.postState(new DeviceWorkState(this.machine, (byte) 0));
    }

    @Override
    public int getCode() {
        return 10023;
    }

    @Override
    public String getDescription() {
        return "State Initlize Model from shell!";
    }

    /**
     * The byte argument is ignored, and the call forwards to the private constructor.
     */
    InitShellModelState(StartupStateMachine startupStateMachine, byte by) {
        this(startupStateMachine);
    }
}
