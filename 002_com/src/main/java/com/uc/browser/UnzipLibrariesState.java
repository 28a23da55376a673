/*
 * Startup state that hands work to the machine's background handler as a message with what 2,
 * clears that handler and marks a new install pending. It posts no next state.
 */
package com.uc.browser;

import android.os.Message;

final class UnzipLibrariesState
extends StartupState {
    final StartupStateMachine machine;

    private UnzipLibrariesState(StartupStateMachine startupStateMachine) {
        super(startupStateMachine, (byte) 0);
        this.machine = startupStateMachine;
    }

    UnzipLibrariesState(StartupStateMachine startupStateMachine, byte by) {
        this(startupStateMachine);
    }

    @Override
    public void execute(StartupStateMachine startupStateMachine) {
        startupStateMachine.backgroundHandler.sendMessage(Message.obtain(startupStateMachine.backgroundHandler, 2));
        // Cleared only after the send above, which still needs the handler. Later reads of
        // backgroundHandler see null.
        startupStateMachine.backgroundHandler = null;
        this.machine.app.newInstallPending = true;
    }

    @Override
    public int getCode() {
        return 100011;
    }
    @Override
    public String getDescription() {
        return "State Unzip Librarys from apk!";
    }
}
