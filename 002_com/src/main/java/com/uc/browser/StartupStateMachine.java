/*
 * Holds the shared startup objects and two handlers. States run on the main looper through
 * postState, while library file work goes to the background-looper handler.
 */
package com.uc.browser;

import android.os.Handler;
import android.os.Looper;

import com.uc.util.async.BackgroundExecutor;

public final class StartupStateMachine 
{
    Handler backgroundHandler; // package-level
    SharedObjectLoader loader; // package-level
    BrowserApp app; // package-level
    
    private Handler mainHandler;
    StartupState currentState; // package-level
    
    public StartupStateMachine(BrowserApp app)
    {
        this.app = app;
        this.loader = new SharedObjectLoader();
        this.mainHandler = new MainStateHandler(this, this.getClass().getName() + "429", Looper.getMainLooper());
        this.backgroundHandler = new BackgroundHandler(this, this.getClass().getName() + "447", BackgroundExecutor.backgroundLooper());
    }
    
    final void postState(StartupState stateObject)
    {
        // States run in the order posted, each in its own main-thread message, so one state's
        // execute returns before the next starts.
        this.mainHandler.sendMessage(this.mainHandler.obtainMessage(stateObject.getCode(), stateObject));
    }    
}
