/*
 * Single callback that reports a visibility change with the new visible state.
 */
package com.uc.widget.titlebar;

public interface VisibilityListener {
    void onVisibilityChanged2(boolean visible);
}
