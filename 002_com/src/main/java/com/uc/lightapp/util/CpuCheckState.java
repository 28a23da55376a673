/*
 * Maps the device CPU architecture to a code and picks the next loading state: the core-library
 * load for armv5, armv6 and armv7 prefixes, and the mismatch state for anything else.
 */
package com.uc.lightapp.util;

import com.uc.util.device.DeviceInfo;

final class CpuCheckState extends LoadState
{

    public final void execute(LoadStateMachine machine)
    {
        boolean supported = true;
        // -1 remains for any architecture no branch recognises, and the check below then rejects
        // it.
        int cpuCode = -1;
        String arch = DeviceInfo.getCpuArch();
        boolean isMips = "mips".equals(arch);

        if (arch.startsWith("armv7"))
        {
            cpuCode = 7;
        } else
        if (arch.startsWith("armv6"))
        {
            cpuCode = 6;
        } else
        if (arch.startsWith("armv5"))
        {
            cpuCode = 5;
        } else
        if ("x86".equals(arch))
        {
            // x86 and mips get codes above 7, so the test cpuCode < 5 alone does not reject them;
            // the check excludes them through cpuCode == 8 and isMips.
            cpuCode = 8;
        } else
        if ("mips".equals(arch))
        {
            cpuCode = 9;
        }

        // only ARMv5 to ARMv7 can load the bundled libraries
        if (isMips || cpuCode < 5 || cpuCode == 8){
        	supported = false;
        }
		
		if (supported)
            machine.transitionTo(new LoadCoreLibraryState(owner10, (byte)0));
        else
            machine.transitionTo(new CpuMismatchState(owner10, (byte)0));
    }

    public final String getDescription()
    {
        return "State Check CPU!";
    }

    private CpuCheckState(LoadStateMachine loadstatemachine)
    {
        super(loadstatemachine, (byte)0);
        owner10 = loadstatemachine;
    }

    CpuCheckState(LoadStateMachine loadstatemachine, byte byte0)
    {
        this(loadstatemachine);
    }

    final LoadStateMachine owner10;
}
