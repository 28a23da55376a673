package com.uc.browser;

import com.MelvaLor.Public.Interface.WebCore;

final class ResumeRunnable
    implements Runnable
{

    final BrowserController controller;

    ResumeRunnable(BrowserController controller)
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
