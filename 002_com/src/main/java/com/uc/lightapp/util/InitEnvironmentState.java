/*
 * First loading step. It enables the crash handler with restart disabled, initialises the
 * process-wide helpers with the application context, stores the screen size in NetworkUtil and
 * marks the machine initialized. It then runs CpuCheckState at once within the same call, instead
 * of posting it through transitionTo.
 */
package com.uc.lightapp.util;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.MelvaLor.device.AppContextHolder;
import com.uc.browser.CrashHandler;
import com.uc.browser.components.BrowserComponents;
import com.uc.util.device.DeviceInfo;
import com.uc.util.system.SystemUtil;

public final class InitEnvironmentState extends LoadState
{

    public final void execute(LoadStateMachine loadstatemachine)
    {
        LoadStateMachine loadstatemachine1 = owner14;
        // Crash handling is enabled before the other initialisers run, so failures in them happen
        // with the handler already active.
        CrashHandler.disableRestart();
        CrashHandler.setEnabled(true);
        CrashHandler.recordStartTime();
        AppContextHolder.setContext(loadstatemachine1.context);
        DeviceInfo.init(loadstatemachine1.context);
        SystemUtil.init(loadstatemachine1.context);
        ToastUtil.init(loadstatemachine1.context);
        BrowserComponents.init(loadstatemachine1.context);
        // widthPixels and heightPixels follow the display's current orientation.
        Display display = ((WindowManager)loadstatemachine1.context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);
        NetworkUtil.screenWidth = displaymetrics.widthPixels;
        NetworkUtil.screenHeight = displaymetrics.heightPixels;
        loadstatemachine1.initialized = true;
        CpuCheckState cpucheckstate = new CpuCheckState(owner14, (byte)0);
        (new StringBuilder("doing step: ")).append(loadstatemachine.state.getDescription());
        StepTimer.recordStartTime();
        (new StringBuilder("handle state: ")).append(loadstatemachine.state.getDescription());
        // Setting state before execute keeps owner.state pointing at the running step, as
        // MainHandler does. CpuCheckState then queues its successor through transitionTo.
        loadstatemachine.state = cpucheckstate;
        loadstatemachine.state.execute(loadstatemachine);
    }

    public final String getDescription()
    {
        return "State Init Environment!";
    }

    public InitEnvironmentState(LoadStateMachine loadstatemachine, byte byte0)
    {
        this(loadstatemachine);
    }

    private InitEnvironmentState(LoadStateMachine loadstatemachine)
    {
        super(loadstatemachine, (byte)0);
        owner14 = loadstatemachine;
    }

    final LoadStateMachine owner14;
}
