package com.uc.browser.webwindow;

import android.view.View;

import com.uc.framework.MessageDispatcher;
import com.uc.widget.toolbar.ItemActionListener;
import com.uc.widget.toolbar.ToolbarItem;

final class ToolbarClickListener
   implements android.view.View.OnClickListener, ItemActionListener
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

    /**
     * A tap on an item of the tab's toolbar goes where the same command goes from the keys and
     * the menu: back and forward through the page's history, home as message 1235, the window
     * list as the menu's item (1299), the main menu as 1298.
     */
    @Override
    public final void onItemClick(ToolbarItem item)
    {
        switch (item.id)
        {
            case WebWindow.TOOLBAR_BACK:
                if (host.canGoBack())
                {
                    host.goBack();
                }
                break;
            case WebWindow.TOOLBAR_FORWARD:
                if (host.canForward() && host.webView != null)
                {
                    host.webView.goForward();
                }
                break;
            case WebWindow.TOOLBAR_HOME:
                MessageDispatcher.sendMessageDelayed(1235, 0L);
                break;
            case WebWindow.TOOLBAR_WINDOWS:
                MessageDispatcher.sendMessageDelayed(1299, 0L);
                break;
            case WebWindow.TOOLBAR_MENU:
                MessageDispatcher.sendMessageDelayed(1298, 0L);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onItemLongClick()
    {
    }
}
