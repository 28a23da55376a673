package com.uc.widget.clipboard.popup;

import android.view.KeyEvent;

import com.uc.framework.Panel;
import com.uc.framework.WindowListener;
import com.uc.widget.contextmenu.ContextMenuItem;

/**
 * Told what happens to the full clipboard window and its entries' menu; as the window's listener
 * it takes the keys the window leaves (BACK closes it).
 */
public interface ClipboardWindowListener extends ClipboardPopupListener, WindowListener {
    boolean onKeyPressed(int keyCode, KeyEvent event);

    void onWindowEnter(Panel panel);

    void onWindowLeave(Panel panel);

    void onWindowActive(Panel panel);

    void onWindowInactive(Panel panel);

    /** data is the index of the entry the menu was opened on. */
    void onContextMenuItemClick(ContextMenuItem item, Object data);
}
