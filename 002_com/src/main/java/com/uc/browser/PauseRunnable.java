package com.uc.browser;

import com.MelvaLor.Public.Interface.WebCore;

final class PauseRunnable
    implements Runnable
{

    final BrowserController controller;

    PauseRunnable(BrowserController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
    	if (WebCore.hasInstance())
    		WebKitProvider.getWebKit().onPause();
    }
}
