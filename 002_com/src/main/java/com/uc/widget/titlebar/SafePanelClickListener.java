/*
 * Reports a tap on the security warning panel to the owner's callback with the current safe state;
 * with no callback set, the tap is ignored.
 */
package com.uc.widget.titlebar;

import android.view.View;

final class SafePanelClickListener implements View.OnClickListener {
    final AddressBarLayout owner;

    SafePanelClickListener(AddressBarLayout addressBarLayout) {
        this.owner = addressBarLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.owner.callback != null) {
            this.owner.callback.onSafeStateClicked(this.owner.safeState);
        }
    }
}
