/*
 * Terminal state for a load exception: clears loading and notifies the callback directly.
 */
package com.uc.lightapp.util;

final class LoadFailedState extends LoadState
{

    public final void execute(LoadStateMachine loadstatemachine)
    {
        // Unlike finishLoading, this leaves lastUpdateTime and the search host untouched. With a
        // null callback, only the flag changes.
        owner12.loading = false;
        if (owner12.callback != null)
            owner12.callback.onFinished();
    }

    public final String getDescription()
    {
        return "State End Loadlibrary Exception occured!";
    }

    private LoadFailedState(LoadStateMachine loadstatemachine)
    {
        super(loadstatemachine, (byte)0);
        owner12 = loadstatemachine;
    }

    LoadFailedState(LoadStateMachine loadstatemachine, byte byte0)
    {
        this(loadstatemachine);
    }

    final LoadStateMachine owner12;
}
