package com.uc.lightapp.focus;

/**
 * Hears of the light app window's focus while it is active.
 */
public interface WindowFocusListener {
    boolean isActive();

    void handleEvent(int event, Object data);
}
