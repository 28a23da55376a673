/*
 * Final startup state for a device whose CPU architecture is not supported. It reports the
 * mismatch, shows ArchMismatchDialog, and posts no further state.
 */
package com.uc.browser;

import android.app.Activity;

import com.MelvaLor.model.SettingModel;
import com.uc.util.device.DeviceInfo;

final class CpuMismatchState
        extends StartupState
{
    final StartupStateMachine owner;

    private CpuMismatchState(StartupStateMachine this_owner)
    {
        super(this_owner, (byte) 0);
        this.owner = this_owner;
    }

    CpuMismatchState(StartupStateMachine this_owner, byte ignored)
    {
        this(this_owner);
    }

    @Override
    public final void execute(StartupStateMachine machine) {
        BrowserApp.reportArchMismatch();
        Activity activity = this.owner.app.activity;
        boolean isMips = "mips".equals(DeviceInfo.getCpuFamily());
        String cpuArch = DeviceInfo.getCpuAbi();
        // For the international build the ABI passed to the dialog is remapped: any value starting
        // with arm, e.g. armeabi-v7a, becomes arm_inter, and exactly x86 becomes x86_inter. Other
        // ABIs pass through unchanged.
        if (SettingModel.isInternationalVersion())
        {
            if (cpuArch.startsWith("arm")) 
            {
                cpuArch = "arm_inter";
            } else 
            {
                if ("x86".equals(cpuArch)) 
                {
                    cpuArch = "x86_inter";
                }
            }
        }
        ArchMismatchDialog
            .createDialog(activity, isMips, cpuArch)
            .show();
    }
    
    @Override
    public final String getDescription()
    {
        return "State Prompt Cpu Architecture missmatch!";
    }

    @Override
    public final int getCode()
    {
        return 10007;
    }
}
