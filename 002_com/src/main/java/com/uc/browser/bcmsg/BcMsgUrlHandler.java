/*
 * Hands each url given to shouldOverrideUrl to the window's data source, which opens it as a
 * browser load request. It always reports the url as handled, even when there is no data source.
 */
package com.uc.browser.bcmsg;

import com.uc.browser.webwindow.WebWindowCallback;
import com.uc.browser.webwindow.WebWindowController;

final class BcMsgUrlHandler extends WebWindowCallback
{
    final BcMsgWindow window;
    
    //交给数据源打开URL
    public final boolean shouldOverrideUrl(WebWindowController wc, String s)
    {
        if (window.dataSource != null) {
            window.dataSource.openUrl(s);
        }
        return true;
    }

    private BcMsgUrlHandler(BcMsgWindow window1)
    {
        super();
        this.window = window1;
    }

    BcMsgUrlHandler(BcMsgWindow window1, byte marker)
    {
        this(window1);
    }
}
