/*
 * Drives native-library loading as a chain of LoadState objects. transitionTo posts each next
 * state to MainHandler on the main looper, which stores it in state and runs it. Long work goes to
 * BackgroundHandler on the shared background looper. Terminal states end either through
 * finishLoading or by notifying the callback themselves.
 */
package com.uc.lightapp.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.uc.lightapp.data.CDParamItem;
import com.uc.lightapp.data.CDParamsManager;
import com.uc.util.async.BackgroundExecutor;

import java.util.Iterator;
import java.util.List;

public final class LoadStateMachine
{

    public LoadStateMachine(Context context, LoadCallback callback)
    {
        initialized = false;
        loading = false;
        // Keeping the application context means the machine does not hold the caller's Activity
        // alive.
        this.context = context.getApplicationContext();
        this.callback = callback;
        loader = new LightAppSharedObjectLoader();
        mainHandler = new MainHandler(this, Looper.getMainLooper());
        backgroundHandler = new BackgroundHandler(this, BackgroundExecutor.backgroundLooper());
    }

    /**
     * The argument must be non-null, because its toString is called before posting. this.state
     * still holds the previous step here, since MainHandler assigns the new one only when it
     * handles the message.
     */
    public final void transitionTo(LoadState state)
    {
        if (this.state != null)
        {
            (new StringBuilder("doing step: ")).append(this.state.getDescription());
            StepTimer.recordStartTime();
        }
        (new StringBuilder("from state: ")).append(this.state == null ? "null" : this.state.toString()).append(" to state: ").append(state.toString());
        Message message = mainHandler.obtainMessage(0, state);
        mainHandler.sendMessage(message);
    }

    /**
     * Ends the loading sequence; on success the search host is taken from the "smzm" parameter.
     */
    static void finishLoading(LoadStateMachine machine, boolean loaded)
    {
        // loading ends up equal to the success flag: true after a successful load, false after a
        // failure.
        machine.loading = loaded;
        if (loaded)
        {
            CDParamsManager manager = CDParamsManager.getInstance();
            String host = null;
            if ("smzm".length() > 0)
            {
                // The first parameter keyed "smzm" wins, and a null value leaves the current host.
                List paramList = manager.params.items;
                if (paramList.size() > 0)
                {
                    for (Iterator iterator = paramList.iterator(); iterator.hasNext();)
                    {
                        CDParamItem param = (CDParamItem)iterator.next();
                        if ("smzm".equals(param.getKey()))
                        {
                            if (param.value != null)
                                host = param.value.toString();
                            break;
                        }
                    }
                }
            }
            if (host != null)
                SearchUrlBuilder.setHost(host);
            StepTimer.recordStartTime();
        }
        // Set on both outcomes, and before the callback, so the callback can read it.
        machine.lastUpdateTime = System.currentTimeMillis();
        if (machine.callback != null)
            machine.callback.onFinished();
    }

    /**
     * Current step, written by MainHandler and by InitEnvironmentState.
     */
    LoadState state;
    /**
     * Set once InitEnvironmentState has finished its environment setup.
     */
    public boolean initialized;
    public boolean loading;
    public long beginTime;
    public long lastUpdateTime;
    LightAppSharedObjectLoader loader;
    Handler backgroundHandler;
    LoadCallback callback;
    Context context;
    private Handler mainHandler;
}
