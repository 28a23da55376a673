/*
 * View click listener for the window's action button that hands each click to the window's current
 * state, so the button's effect changes with the state; with no state set, clicks are ignored.
 */
package com.uc.browser.upgrade;

import android.view.View;

final class UpgradeButtonClickListener implements View.OnClickListener {

    final UpgradeWindow owner;

    UpgradeButtonClickListener(UpgradeWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (null != this.owner.currentState) {
            this.owner.currentState.onClick();
        }
    }
}
