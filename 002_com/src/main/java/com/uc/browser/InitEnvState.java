/*
 * First startup state. It prepares resources and handler facilities for the activity, records
 * whether the app was opened through one of its own intent actions, then posts
 * ShowSplashWindowState.
 */
package com.uc.browser;

import android.content.Intent;

import com.MelvaLor.model.StatsModel;
import com.uc.AppFlags;
import com.uc.framework.BaseHandler;
import com.uc.framework.resources.ResourceManager;

final class InitEnvState
        extends StartupState
{
    final StartupStateMachine owner;

    private InitEnvState(StartupStateMachine this_owner)
    {
        super(this_owner, (byte) 0);
        this.owner = this_owner;
    }

    InitEnvState(StartupStateMachine this_owner, byte ignored)
    {
        this(this_owner);
    }

    @Override
    public final void execute(StartupStateMachine machine)
    {
        boolean launchedByAction = false;
        BrowserApp browserapp = this.owner.app;
        ResourceManager.initialize(browserapp.activity.getApplicationContext());
        ResourceManager.setEnabled(true);
        BaseHandler.initFacility(browserapp.activity);
        Intent intent = LaunchIntentHolder.getLaunchIntent();
        // 0x100000 is Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY, so relaunches from recent tasks
        // are not counted. Example: an action with the prefix below, without that flag and with a
        // pd extra other than pd_widget, logs cc_8 and sets launchedByAction.
        if (intent != null && intent.getAction() != null && 0 == (intent.getFlags() & 0x100000))
        {
            String s = intent.getAction();
            if (s.startsWith("com.MelvaLor.intent.action") && !"pd_widget".equals(intent.getExtra("pd")))
            {
                StatsModel.addCustomStats("cc_8");
                launchedByAction = true;
            }
        }
        // Written on every run, so it goes back to false when the check fails.
        AppFlags.launchedByAction = launchedByAction;
        machine.postState(new ShowSplashWindowState(this.owner, (byte) 0));
    }

    @Override
    public final String getDescription()
    {
        return "State Initlize Basic Environment!";
    }

    @Override
    public final int getCode()
    {
        return 10000;
    }
}
