package com.uc.browser.webwindow;

/**
 * A page action that a web window reports; it rides as the payload of the EVENT_PAGE_ACTION
 * (NOTIFY_WINDOW_STATE) notification before the controller handles it.
 */
public class WebWindowEvent {
    /** The kind of action, which listeners switch on. */
    public final int type;
    /** What the page sent with it: the address the action is about. */
    public final String data;

    public WebWindowEvent(int type, String data) {
        this.type = type;
        this.data = data;
    }
}
