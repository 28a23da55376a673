/*
 * Dialog click interceptor that forwards every button press, whatever its id, to the owning
 * controller's UpgradeListener.onButtonClick when a listener is set, and always returns false.
 */
package com.uc.browser.upgrade;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class ButtonClickListener implements ClickInterceptor {

    final UpgradeController owner;

    ButtonClickListener(UpgradeController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 arg1, int arg2) {
        if (this.owner.listener != null) {
            this.owner.listener.onButtonClick();
        }
        return false;
    }
}
