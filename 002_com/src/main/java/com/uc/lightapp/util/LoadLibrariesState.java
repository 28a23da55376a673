package com.uc.lightapp.util;

/**
 * Loads the extracted libraries: when that throws, loading fails; otherwise the web core is set
 * up.
 */
final class LoadLibrariesState extends LoadState
{

    public final void execute(LoadStateMachine loadstatemachine)
    {
        if (owner18.loader.loadAndReport() == 2)
            loadstatemachine.transitionTo(new LoadFailedState(owner18, (byte)0));
        else
            loadstatemachine.transitionTo(new InitWebCoreState(owner18, (byte)0));
    }

    public final String getDescription()
    {
        return "State Load Extracted Librarys!";
    }

    LoadLibrariesState(LoadStateMachine loadstatemachine, byte byte0)
    {
        super(loadstatemachine, byte0);
        owner18 = loadstatemachine;
    }

    final LoadStateMachine owner18;
}
