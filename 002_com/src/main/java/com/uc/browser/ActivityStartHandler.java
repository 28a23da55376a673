package com.uc.browser;

import android.os.Message;

import com.uc.framework.NamedHandler;

final class ActivityStartHandler extends NamedHandler
{

    final BrowserController controller;

    ActivityStartHandler(BrowserController controller, String s)
    {
        super(s);
        this.controller = controller;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if (BrowserController.mContext != null && controller.screenshotIntent != null)
            try
            {
                BrowserController.mContext.startActivity(controller.screenshotIntent);
            }
            catch (Exception ignored) { }
    }
}
