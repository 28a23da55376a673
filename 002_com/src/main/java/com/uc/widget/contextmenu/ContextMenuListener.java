package com.uc.widget.contextmenu;

/** Told when a context menu shows, hides, and which of its items is clicked. */
public interface ContextMenuListener {
    void onContextMenuShow();

    void onContextMenuHide();

    /** data is the menu's user data, hit data or tag, whichever the caller set. */
    void onContextMenuItemClick(ContextMenuItem item, Object data);
}
