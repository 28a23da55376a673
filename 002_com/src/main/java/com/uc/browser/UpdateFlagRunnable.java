package com.uc.browser;

import com.uc.framework.resources.ResourceManager;

/**
 * Clears ResourceManager's update flag when the task is run.
 */
final class UpdateFlagRunnable
    implements Runnable
{

    final BrowserApp controller;

    UpdateFlagRunnable(BrowserApp controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        ResourceManager.setUpdateFlag(false);
    }
}
