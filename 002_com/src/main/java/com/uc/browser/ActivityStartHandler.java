/*
 * Handler that, on any message, launches the controller's screenshotIntent from the shared
 * BrowserApp.mContext; the message contents are not read.
 */
package com.uc.browser;

import android.os.Message;

import com.uc.framework.NamedHandler;

final class ActivityStartHandler extends NamedHandler
{

    final BrowserApp controller;

    ActivityStartHandler(BrowserApp controller, String s)
    {
        super(s);
        this.controller = controller;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Both the static context and the intent must be set, and any launch failure is swallowed
        // so it cannot propagate out of handleMessage.
        if (BrowserApp.mContext != null && controller.screenshotIntent != null)
            try
            {
                BrowserApp.mContext.startActivity(controller.screenshotIntent);
            }
            catch (Exception ignored) { }
    }
}
