package com.uc.widget.mainmenu.background;

import android.os.Message;

import com.uc.framework.BaseHandler;

/**
 * The controller of the home page background (component 43): it remembers the background the
 * last message carried, for the home page to draw.
 */
public class HomeBackgroundHandler extends BaseHandler {
    public Object background;

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null) {
            background = msg.obj;
        }
    }
}
