package com.uc.browser.ac.defaultbrowser;

import com.MelvaLor.device.AppContextHolder;
import com.uc.browser.BrowserRestarter;
import com.uc.widget.popup.Dialog2;
import com.uc.widget.popup.Popup;
import com.uc.widget.popup.PopupListener;

/**
 * Confirming restarts the browser through BrowserRestarter. Any other button only closes the
 * dialog.
 */
final class ResetListener implements PopupListener {
    final LocaleTipsManager owner;

    ResetListener(LocaleTipsManager mgr) {
        this.owner = mgr;
    }

    /**
     * Switch changes are ignored.
     */
    @Override
    public final void onSwitch(int buttonId, boolean isChecked) {
    }

    @Override
    public final void onButtonClick(Popup dialog, int stateId, int buttonId) {
        if (Dialog2.confirmButtonId == buttonId) {
            BrowserRestarter.restart(
            	AppContextHolder.context, false);
        }
        dialog.dismiss(stateId, false, false);
    }
}
