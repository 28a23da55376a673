/*
 * Startup step that first lets BrowserApp handle the new intent, then posts LoadWebcoreState. The
 * WebCore step follows whatever onNewIntent did, since its result is not checked.
 */
package com.uc.browser;

final class ThirdPartyCallState
        extends StartupState
{
    final StartupStateMachine owner;

    private ThirdPartyCallState(StartupStateMachine this_owner)
    {
        super(this_owner, (byte) 0);
        this.owner = this_owner;
    }

    ThirdPartyCallState(StartupStateMachine this_owner, byte ignored)
    {
        this(this_owner);
    }

    @Override
    public final void execute(StartupStateMachine machine)
    {
        this.owner.app.onNewIntent();
        machine.postState(new LoadWebcoreState(this.owner, (byte) 0));
    }

    @Override
    public final String getDescription()
    {
        return "State handle thirdparty call!";
    }

    @Override
    public final int getCode()
    {
        return 10019;
    }
}
