/*
 * Startup state that sends a window refresh and then posts CreateWindowState. LoadWebcoreState
 * posts it after loading the web core.
 */
package com.uc.browser;

final class InitThemeState extends StartupState {
    final StartupStateMachine machine;

    private InitThemeState(StartupStateMachine machine) {
        super(machine, (byte) 0);
        this.machine = machine;
    }

    @Override
    public void execute(StartupStateMachine machine) {
        BrowserApp.sendWindowRefresh();
        // CreateWindowState is built with the one-argument constructor, unlike the byte form used
        // for the other states posted here.
        machine.postState(new CreateWindowState(this.machine));
    }

    @Override
    public int getCode() {
        return 10015;
    }

    @Override
    public String getDescription() {
        return "State initlize theme!";
    }

    InitThemeState(StartupStateMachine startupStateMachine, byte by) {
        this(startupStateMachine);
    }
}
