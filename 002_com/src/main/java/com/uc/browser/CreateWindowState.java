/*
 * Window-creation step of startup. Without an accepted license it starts the license flow and
 * leaves the next step to LicenseCallback. Otherwise it finishes startup and waits out the delay
 * from queryElapsedTime. The wait ends on whichever comes first: the DelayedTimer timeout through
 * TimerCallback, or the splash-closed notification.
 */
package com.uc.browser;

import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.util.async.DelayedTimer;

final class CreateWindowState extends StartupState implements Observer {
    final StartupStateMachine owner;

    /**
     * Non-null only while the delay runs. Both the timeout and notify clear it, so proceed runs
     * once.
     */
    DelayedTimer timer = null;

    /**
     * Set when the startup animation is enabled. It picks whether proceed posts the new-function
     * window or sends the startup messages.
     */
    boolean hasPendingWindow = false;

    /**
     * Registers for NOTIFY_SPLASH_CLOSED at construction so that notification can end the wait started
     * in execute. Nothing here removes the listener.
     */
    public CreateWindowState(StartupStateMachine this_owner)
    {
        super(this_owner, (byte) 0);
        this.owner = this_owner;

        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_SPLASH_CLOSED);
    }

    @Override
    public final void execute(StartupStateMachine machine)
    {
        if (!BrowserApp.isLicenseAccepted())
        {
            // The callback gets pendingStateHandler, so agreeing later drives the next state from
            // there.
            BrowserApp.mDispatcher.register(1309, new LicenseCallback(this.owner.app.pendingStateHandler));
            this.owner.app.onStartupComplete();
            this.owner.app.setWindowFlag(2);
            BrowserApp.mDispatcher.dispatch(1310);
            BrowserApp.sendStartupMessages();
        } else
        {
            if (this.owner.app.isStartupAnimationEnabled())
            {
                this.hasPendingWindow = true;
                this.owner.app.setWindowFlag(4);
                BrowserApp.mDispatcher.dispatch(1118);
            }
            this.owner.app.onStartupComplete();
            long delay = BrowserApp.queryElapsedTime();
            // A zero or negative delay proceeds at once without a timer, so a later splash-closed
            // notification finds timer null and does nothing.
            if (delay <= 0L)
            {
                proceed(this.hasPendingWindow);
            } else
            {
                this.timer = new DelayedTimer();
                this.timer.listener = new TimerCallback(this);
                this.timer.schedule(delay);
            }
        }
    }

    final void proceed(boolean windowPending)
    {
        if (windowPending)
        {
            this.owner.postState(new ShowNewFunctionWindowState(this.owner, (byte) 0));
        } else
        {
            BrowserApp.sendStartupMessages();
        }
    }

    @Override
    public final String getDescription()
    {
        return "State create main window!";
    }

    @Override
    public final int getCode()
    {
        return 10016;
    }

    @Override
    public final void notify(Message2 message2)
    {
        if (NotificationCenter.NOTIFY_SPLASH_CLOSED == message2.id)
        {
            // Acts only while waiting. A notification that arrives before execute or after the
            // timeout is ignored.
            if (this.timer != null)
            {
                this.timer.cancel();
                proceed(this.hasPendingWindow);
                this.timer = null;
            }
        }
    }
}
