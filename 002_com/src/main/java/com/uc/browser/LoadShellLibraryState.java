/*
 * Startup state that starts crash memory stats, initialises shell file utilities and tries to load
 * a valid shell library. On success it posts RegisterJniState, otherwise UnzipLibrariesState.
 */
package com.uc.browser;

import com.MelvaLor.model.StatsModel;

final class LoadShellLibraryState extends StartupState {
    final StartupStateMachine machine;

    private LoadShellLibraryState(StartupStateMachine machine) {
        super(machine, (byte) 0);
        this.machine = machine;
    }

    @Override
    public void execute(StartupStateMachine machine) {
        CrashMemStats.getInstance().start();
        ShellFileUtils.init();
        // When no valid library loads, the unzip state is posted first and the custom stat h_301
        // is recorded after it.
        if (this.machine.loader.loadValidLib() == true) {
            machine.postState(new RegisterJniState(this.machine, (byte) 0));
        } else {
            machine.postState(new UnzipLibrariesState(this.machine, (byte) 0));
            StatsModel.addCustomStats("h_301");
        }
    }

    @Override
    public int getCode() {
        return 10009;
    }

    @Override
    public String getDescription() {
        return "State Load Shell Library for the first time!";
    }

    LoadShellLibraryState(StartupStateMachine startupStateMachine, byte by) {
        this(startupStateMachine);
    }
}
