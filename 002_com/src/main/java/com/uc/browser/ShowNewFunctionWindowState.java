/*
 * Startup state that sets window flag 4, dispatches 1119 and sends the startup messages. It posts
 * no further state.
 */
package com.uc.browser;

final class ShowNewFunctionWindowState
extends StartupState {
    final StartupStateMachine machine;

    private ShowNewFunctionWindowState(StartupStateMachine startupStateMachine) {
        super(startupStateMachine, (byte) 0);
        this.machine = startupStateMachine;
    }

    ShowNewFunctionWindowState(StartupStateMachine startupStateMachine, byte by) {
        this(startupStateMachine);
    }

    @Override
    public void execute(StartupStateMachine startupStateMachine) {
        this.machine.app.setWindowFlag(4);
        // 1119 is one of the ids that InitAllControllersState registers for group 48.
        BrowserApp.mDispatcher.dispatch(1119);
        BrowserApp.sendStartupMessages();
    }

    @Override
    public int getCode() {
        return 10017;
    }
    @Override
    public String getDescription() {
        return "State show new function window!";
    }
}
