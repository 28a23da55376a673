package com.uc.browser;

import com.uc.browser.license.LicenseAgreedListener;

public final class LicenseCallback
        implements LicenseAgreedListener
{
    final StartupStateMachine owner;

    public LicenseCallback(StartupStateMachine this_owner)
    {
        this.owner = this_owner;
    }

    /**
     * Once the license is agreed, this either queues the new-function window or sends message 1311
     * to the app, depending on isStartupAnimationEnabled.
     */
    @Override
    public final void onAgreed()
    {
        if (this.owner.app.isStartupAnimationEnabled())
        {
            this.owner.postState(new ShowNewFunctionWindowState(this.owner, (byte) 0));
        } else
        {
            this.owner.app.sendMessage(1311, 0, 0, null);
            
        }
    }
}
