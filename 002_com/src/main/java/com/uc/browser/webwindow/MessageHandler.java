/*
 * Receives an event as a type code together with an untyped data object.
 */
package com.uc.browser.webwindow;

public interface MessageHandler {
    void handleMessage(int eventType, Object data);
}
