/*
 * Startup state that loads the shell library a second time and maps the numeric result to the next
 * state. OnUnzipFinishedState posts it.
 */
package com.uc.browser;

final class ReloadShellLibraryState
extends StartupState {
    final StartupStateMachine machine;

    private ReloadShellLibraryState(StartupStateMachine startupStateMachine) {
        super(startupStateMachine, (byte) 0);
        this.machine = startupStateMachine;
    }

    ReloadShellLibraryState(StartupStateMachine startupStateMachine, byte by) {
        this(startupStateMachine);
    }

    @Override
    public void execute(StartupStateMachine startupStateMachine) {
        // A result of 0 posts RegisterJniState, 1 posts UnzipFailedState and 2 posts
        // LoadLibraryErrorState. Any other value posts no state, so the chain stops here. Each
        // branch returns right after posting.
        int result = this.machine.loader.loadAndReport();
        if (result == 0) {
            startupStateMachine.postState(new RegisterJniState(this.machine, (byte) 0));
            return;
        }
        if (1 == result) {
            startupStateMachine.postState(new UnzipFailedState(this.machine, (byte) 0));
            return;
        }
        if (2 == result) {
            startupStateMachine.postState(new LoadLibraryErrorState(this.machine, (byte) 0));
            return;
        }
    }

    @Override
    public int getCode() {
        return 10020;
    }
    @Override
    public String getDescription() {
        return "State load Shell Library from the second time!";
    }
}
