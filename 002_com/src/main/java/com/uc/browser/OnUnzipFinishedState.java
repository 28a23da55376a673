/*
 * Startup state that does no work itself and only posts ReloadShellLibraryState. That state loads
 * the shell library again and picks the next state from the result.
 */
package com.uc.browser;

final class OnUnzipFinishedState
extends StartupState {
    final StartupStateMachine machine;

    private OnUnzipFinishedState(StartupStateMachine startupStateMachine) {
        super(startupStateMachine, (byte) 0);
        this.machine = startupStateMachine;
    }

    /**
     * Package-visible constructor. The byte argument is ignored.
     */
    OnUnzipFinishedState(StartupStateMachine startupStateMachine, byte by) {
        this(startupStateMachine);
    }

    @Override
    public void execute(StartupStateMachine startupStateMachine) {
        startupStateMachine.postState(new ReloadShellLibraryState(this.machine, (byte) 0));
    }

    @Override
    public int getCode() {
        return 10018;
    }
    @Override
    public String getDescription() {
        return "State On Unzip librarys from apk finished!";
    }
}
