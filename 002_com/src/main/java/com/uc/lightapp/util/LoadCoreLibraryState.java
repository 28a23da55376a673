/*
 * Initialises the browser, then loads the LightApp and WebCore native libraries. On success it
 * moves on to web-core setup, and on failure to CoreLoadFailedState.
 */
package com.uc.lightapp.util;

import com.uc.browser.BrowserInit;

final class LoadCoreLibraryState extends LoadState
{

    public final void execute(LoadStateMachine loadstatemachine)
    {
        // BrowserInit.init runs before the library load, whatever that load's outcome.
        BrowserInit.init();
        if (owner16.loader.loadLightAppLibraries())
            loadstatemachine.transitionTo(new InitWebCoreState(owner16, (byte)0));
        else
            loadstatemachine.transitionTo(new CoreLoadFailedState(owner16, (byte)0));
    }

    public final String getDescription()
    {
        return "State Load Core Library!";
    }

    private LoadCoreLibraryState(LoadStateMachine loadstatemachine)
    {
        super(loadstatemachine, (byte)0);
        owner16 = loadstatemachine;
    }

    LoadCoreLibraryState(LoadStateMachine loadstatemachine, byte byte0)
    {
        this(loadstatemachine);
    }

    final LoadStateMachine owner16;
}
