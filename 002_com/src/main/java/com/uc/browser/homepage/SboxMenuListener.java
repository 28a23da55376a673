/*
 * Context menu listener for the search box. Picking item 82000 makes the owning controller send
 * message 1635; the show and hide callbacks do nothing.
 */
package com.uc.browser.homepage;

import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.contextmenu.ContextMenuListener;

final class SboxMenuListener implements ContextMenuListener {
    final SboxController owner;

    SboxMenuListener(SboxController owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextMenuShow() {
    }

    @Override
    public final void onContextMenuItemClick(ContextMenuItem m, Object d) {
        // A null item or any other id is ignored.
        if (m != null && m.getItemId() == 82000) {
            this.owner.mDispatcher.sendMessage(1635);
        }
    }

    @Override
    public final void onContextMenuHide() {
    }
}
