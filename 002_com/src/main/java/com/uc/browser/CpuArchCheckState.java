package com.uc.browser;

final class CpuArchCheckState
        extends StartupState
{
    final StartupStateMachine owner;

    private CpuArchCheckState(StartupStateMachine this_owner)
    {
        super(this_owner, (byte) 0);
        this.owner = this_owner;
    }

    CpuArchCheckState(StartupStateMachine this_owner, byte ignored)
    {
        this(this_owner);
    }

    /**
     * Goes to shell-library loading on a supported CPU, otherwise to the mismatch prompt. The next
     * state is built with owner, not with the passed machine.
     */
    @Override
    public final void execute(StartupStateMachine machine)
    {
        if (BrowserApp.isCpuArchSupported())
            machine.postState(new LoadShellLibraryState(this.owner, (byte) 0));
        else
            machine.postState(new CpuMismatchState(this.owner, (byte) 0));
        
    }

    @Override
    public final String getDescription()
    {
        return "State Check CPU Architecture!";
    }

    @Override
    public final int getCode()
    {
        return 10005;
    }
}
