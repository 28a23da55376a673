/*
 * Prompt callback that restarts the browser when the confirm button is pressed and closes the
 * prompt on any button click; the switch callback does nothing.
 */
package com.uc.browser.ac.defaultbrowser;

import com.MelvaLor.device.AppContextHolder;
import com.uc.browser.BrowserRestarter;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.PromptContainer;
import com.uc.widget.prompt.PromptListener;

final class ResetListener implements PromptListener {
    final LocaleTipsManager owner;

    ResetListener(LocaleTipsManager mgr) {
        this.owner = mgr;
    }

    @Override
    public final void onSwitch(int buttonId, boolean isChecked) {
    }

    @Override
    public final void onButtonClick(PromptContainer dialog, int stateId, int buttonId) {
        if (Dialog2.confirmButtonId == buttonId) {
            // The restart uses the context held by AppContextHolder rather than one taken from the
            // dialog.
            BrowserRestarter.restart(
            	AppContextHolder.context, false);
        }
        dialog.dismiss(stateId, false, false);
    }
}
