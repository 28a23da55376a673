/*
 * Ends loading after a CPU architecture mismatch. It writes a crash-log entry in the same "Back
 * traces" layout the library loader uses, naming the current architecture and the default ABI,
 * then finishes the state machine as failed.
 */
package com.uc.lightapp.util;

import com.uc.browser.CrashHandler;
import com.uc.browser.CpuAbiUtil;
import com.uc.util.device.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

final class CpuMismatchState extends LoadState
{

    public final void execute(LoadStateMachine loadstatemachine)
    {
        StringBuffer stringbuffer = (new StringBuffer("Back traces starts.\n")).append("LocalizedMessage: Load library error!\n").append(String.format("Message: Cpu arch un-mismatched!\n\tCurrent arch:%s\t\nInstall arch:%s.\n",
            DeviceInfo.getCpuArchInfo(), CpuAbiUtil.getDefaultAbi()
        )).append("Type: CpuArchMismatchException\n");
        String s;
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        // The new Throwable is never thrown; it only captures the current call stack, so the log
        // shows the path into this state.
        new Throwable().printStackTrace(new PrintStream(bytearrayoutputstream));
        s = bytearrayoutputstream.toString();
        stringbuffer.append(s);
        stringbuffer.append("\nBack traces ends.\n");
        CrashHandler.saveCrashLogSync(stringbuffer);
        // finishLoading with false clears loading, stamps lastUpdateTime and notifies the
        // callback.
        LoadStateMachine.finishLoading(owner11, false);
    }

    public final String getDescription()
    {
        return "State End Cpu Architecture Missmatch!";
    }

    private CpuMismatchState(LoadStateMachine loadstatemachine)
    {
        super(loadstatemachine, (byte)0);
        owner11 = loadstatemachine;
    }

    CpuMismatchState(LoadStateMachine loadstatemachine, byte byte0)
    {
        this(loadstatemachine);
    }

    final LoadStateMachine owner11;
}
