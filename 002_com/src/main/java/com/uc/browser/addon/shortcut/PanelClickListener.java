/*
 * Forwards each click to the owning panel's extras as the clicked view's id, and does nothing
 * while extras is null.
 */
package com.uc.browser.addon.shortcut;

import android.view.View;

final class PanelClickListener implements View.OnClickListener {
    final ShortcutPanelBase owner;

    PanelClickListener(ShortcutPanelBase owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.extras != null) {
            owner.extras.onItemClick(view.getId());
        }
    }
}
