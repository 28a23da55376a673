package com.uc.browser;

import com.MelvaLor.Public.Interface.WebCore;

/**
 * Pauses the web kit only when the web core already exists.
 */
final class PauseRunnable
    implements Runnable
{

    final BrowserApp controller;

    PauseRunnable(BrowserApp controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
    	// It may be posted before the web core starts.
    	if (WebCore.hasInstance())
    		WebKitProvider.getWebKit().onPause();
    }
}
