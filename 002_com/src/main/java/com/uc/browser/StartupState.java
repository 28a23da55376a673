/*
 * Base of every startup step. execute runs on the main handler, and getCode becomes the message
 * what in postState.
 */
package com.uc.browser;

abstract class StartupState
{
    final StartupStateMachine owner;
    
    private StartupState(StartupStateMachine machine)
    {
        this.owner = machine;
    }

    StartupState(StartupStateMachine machine, byte ignored)
    {
        this(machine);
    }
    
    public abstract void execute(StartupStateMachine machine);
    
    public abstract String getDescription();
    
    public abstract int getCode();
}
