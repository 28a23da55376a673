/*
 * Plain holder of a flag and a text; the byte constructor ignores its argument.
 */
package com.uc.browser.webwindow;

final class WindowFlagHolder {
    boolean enabled;
    String text;

    private WindowFlagHolder() {
    }

    WindowFlagHolder(byte b) {
        this();
    }
}
