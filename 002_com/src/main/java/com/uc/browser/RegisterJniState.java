/*
 * Startup state that loads native libraries through the app and then posts InitModelState. Both
 * LoadShellLibraryState and ReloadShellLibraryState post it when the shell library loads.
 */
package com.uc.browser;

final class RegisterJniState
extends StartupState {
    final StartupStateMachine machine;

    private RegisterJniState(StartupStateMachine startupStateMachine) {
        super(startupStateMachine, (byte) 0);
        this.machine = startupStateMachine;
    }

    RegisterJniState(StartupStateMachine startupStateMachine, byte by) {
        this(startupStateMachine);
    }

    @Override
    public void execute(StartupStateMachine startupStateMachine) {
        // Native libraries are loaded before InitModelState is posted, so the model steps follow
        // this call.
        this.machine.app.loadNativeLibraries();
        startupStateMachine.postState(new InitModelState(this.machine, (byte) 0));
    }

    @Override
    public int getCode() {
        return 10010;
    }
    @Override
    public String getDescription() {
        return "State Register jni method on Shell Library!";
    }
}
