/*
 * Base of every loading step. MainHandler calls execute on the main thread, and getDescription
 * labels the step in trace strings.
 */
package com.uc.lightapp.util;

public abstract class LoadState
{

    private LoadState(LoadStateMachine loadstatemachine)
    {
        owner = loadstatemachine;
    }

    LoadState(LoadStateMachine loadstatemachine, byte byte0)
    {
        this(loadstatemachine);
    }

    public abstract void execute(LoadStateMachine loadstatemachine);

    public abstract String getDescription();

    final LoadStateMachine owner;
}
