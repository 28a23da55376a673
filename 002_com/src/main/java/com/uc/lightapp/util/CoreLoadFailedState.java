package com.uc.lightapp.util;

/**
 * The bundled libraries did not load: they are extracted from the package again on the
 * background looper, which then moves on to LoadLibrariesState.
 */
final class CoreLoadFailedState extends LoadState
{

    public final void execute(LoadStateMachine loadstatemachine)
    {
        owner17.backgroundHandler.sendEmptyMessage(2);
    }

    public final String getDescription()
    {
        return "State Load Core Library Failed, unzip!";
    }

    CoreLoadFailedState(LoadStateMachine loadstatemachine, byte byte0)
    {
        super(loadstatemachine, byte0);
        owner17 = loadstatemachine;
    }

    final LoadStateMachine owner17;
}
