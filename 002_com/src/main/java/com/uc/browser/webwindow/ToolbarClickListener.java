package com.uc.browser.webwindow;

import android.view.View;

final class ToolbarClickListener
   implements android.view.View.OnClickListener
{
    final WebWindow host;

    ToolbarClickListener(WebWindow webwindow)
    {
        host = webwindow;
    }

    @Override
    public final void onClick(View view)
    {
        // Any click on the toolbar opens the find bar through the window host.
        host.windowHost.showFindBar();
    }
}
