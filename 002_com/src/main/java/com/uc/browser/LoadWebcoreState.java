/*
 * Startup state that loads the web core through ViewUtils and then posts InitThemeState, so the
 * theme and window steps run after the web core is loaded.
 */
package com.uc.browser;

import com.uc.util.ui.ViewUtils;

final class LoadWebcoreState extends StartupState {
    final StartupStateMachine machine;

    private LoadWebcoreState(StartupStateMachine machine) {
        super(machine, (byte) 0);
        this.machine = machine;
    }

    @Override
    public void execute(StartupStateMachine machine) {
        ViewUtils.loadWebCore();
        machine.postState(new InitThemeState(this.machine, (byte) 0));
    }

    @Override
    public int getCode() {
        return 10014;
    }

    @Override
    public String getDescription() {
        return "State load and initlize webcore!";
    }

    /**
     * Package-visible constructor. The byte argument is ignored.
     */
    LoadWebcoreState(StartupStateMachine startupStateMachine, byte by) {
        this(startupStateMachine);
    }
}
