/*
 * Final step of a successful load. It reads network availability, applies browser settings,
 * initialises the web-core loader with the application context and attaches network-state and
 * resource listeners. It then ends the state machine as successful through finishLoading.
 */
package com.uc.lightapp.util;

import com.MelvaLor.Public.Interface.WebKitLoader;
import com.uc.lightapp.ui.BrowserSettings;
import com.uc.lightapp.webcore.NetworkStateListener;
import com.uc.lightapp.webcore.WebResourcesListener;

final class InitWebCoreState extends LoadState
{

    public final void execute(LoadStateMachine loadstatemachine)
    {
        LoadStateMachine loadstatemachine1 = owner15;
        // Availability is read before WebKitLoader.init because init takes it as an argument.
        boolean networkAvailable = NetworkUtil.isNetworkAvailable();
        BrowserSettings.applySettings();
        WebKitLoader.init(loadstatemachine1.context, networkAvailable, false);
        WebKitLoader.getInstance().setNetworkStateListener(new NetworkStateListener());
        WebKitLoader.getInstance().setWebResourcesListener(new WebResourcesListener(loadstatemachine1.context.getResources()));
        (new StringBuilder("doing step: ")).append(owner15.state.getDescription());
        StepTimer.recordStartTime();
        // Passing true leaves loading set, applies the "smzm" search host when one is present and
        // notifies the callback.
        LoadStateMachine.finishLoading(owner15, true);
    }

    public final String getDescription()
    {
        return "State Init WebCore!";
    }

    private InitWebCoreState(LoadStateMachine loadstatemachine)
    {
        super(loadstatemachine, (byte)0);
        owner15 = loadstatemachine;
    }

    InitWebCoreState(LoadStateMachine loadstatemachine, byte byte0)
    {
        this(loadstatemachine);
    }

    final LoadStateMachine owner15;
}
