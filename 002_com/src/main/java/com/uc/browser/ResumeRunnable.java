package com.uc.browser;

import com.MelvaLor.Public.Interface.WebCore;

/**
 * Resumes the web kit only when the web core already exists.
 */
final class ResumeRunnable
    implements Runnable
{

    final BrowserApp controller;

    ResumeRunnable(BrowserApp controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
    	if (WebCore.hasInstance())
    		WebKitProvider.getWebKit().onResume();
    }
}
