/*
 * Extends MessageHandler with isHandled, a boolean query alongside handleMessage.
 */
package com.uc.browser.webwindow;

public interface MessageInterceptor extends MessageHandler {
    boolean isHandled();
}
