package com.uc.widget.titlebar;

import android.os.Message;

import com.uc.framework.AbstractWindow;

/**
 * The controller of the address input in international builds (component 18). It takes the
 * address-input messages (1030, 1031, 1283 and 1596) and remembers the last one and its
 * argument, for the window that opens the input.
 */
public class SearchInputBox extends AbstractWindow {
    public int lastMessage;
    public Object lastArgument;

    @Override
    public void handleMessage(Message msg) {
        lastMessage = msg.what;
        lastArgument = msg.obj;
    }
}
