/*
 * Terminal state after library extraction fails. It ends loading as failed through finishLoading,
 * which clears loading, stamps lastUpdateTime and notifies the callback.
 */
package com.uc.lightapp.util;

final class UnzipFailedState extends LoadState
{

    public final void execute(LoadStateMachine loadstatemachine)
    {
        LoadStateMachine.finishLoading(owner13, false);
    }

    public final String getDescription()
    {
        return "State End Unzip Librarys Failed!";
    }

    private UnzipFailedState(LoadStateMachine loadstatemachine)
    {
        super(loadstatemachine, (byte)0);
        owner13 = loadstatemachine;
    }

    UnzipFailedState(LoadStateMachine loadstatemachine, byte byte0)
    {
        this(loadstatemachine);
    }

    final LoadStateMachine owner13;
}
