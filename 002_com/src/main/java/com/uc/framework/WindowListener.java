/*
 * Callbacks for a window's listener: exit, key and state-change events, plus inherited window and
 * context-menu ones.
 */
package com.uc.framework;

import android.view.KeyEvent;

import com.uc.widget.contextmenu.ContextMenuListener;

public interface WindowListener extends BaseWindowCallback, ContextMenuListener {
    void onWindowExitEvent(boolean z);

    boolean onWindowKeyEvent(int i, KeyEvent keyEvent);

    void onWindowStateChange(byte b);
}
