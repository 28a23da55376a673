package com.uc.browser.sdk;

import android.os.Bundle;
import android.os.Message;

import com.MelvaLor.model.SmartUriModel;
import com.uc.widget.titlebar.SearchBoxWindow;

/**
 * Controller 80 of the component factory: the address and search input of the builds that are not
 * international, the search box window with what these builds add. The home page's search box
 * (1587) opens the search input as 1032 does; an address opened from a barcode (1636) joins the
 * typed addresses, as the international build adds it itself. No 1595 comes here, so what was
 * confirmed is loaded as the input closes.
 */
public final class SdkDestroyHandler extends SearchBoxWindow {
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1636) {
            Bundle page = (Bundle) msg.obj;
            SmartUriModel.addInputUri(page.getString("url"), page.getString("title"), 0, 5);
        }
        super.handleMessage(msg.what == 1587 ? Message.obtain(null, 1032) : msg);
    }

    @Override
    public void exitWindow() {
        super.exitWindow();
        handleMessageSync(Message.obtain(null, 1595));
    }
}
