/*
 * Holds one console message in a package-visible field, stored exactly as the constructor receives
 * it, null included.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.Public.Interface.IConsoleMessage;

/**
 * Thin holder for an IConsoleMessage.
 */
public final class ConsoleMessageWrapper {
    IConsoleMessage consoleMessage;

    public ConsoleMessageWrapper(IConsoleMessage msg) {
        consoleMessage = msg;
    }
}
