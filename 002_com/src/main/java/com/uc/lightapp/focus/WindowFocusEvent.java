package com.uc.lightapp.focus;

/**
 * The events of the light app window that its focus listeners hear.
 */
public final class WindowFocusEvent {
    public static final int FOCUS_LOST = 1;
}
