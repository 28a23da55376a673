package com.uc.browser.webwindow;

/**
 * A listener kept in the controller's pending list: besides the state changes every entry of that
 * list gets, it hears when the browser comes to the front or leaves it, and runs on each attach.
 */
public interface PendingTask extends StateListener {
    void onForegroundChanged(boolean isForeground);

    void execute();
}
