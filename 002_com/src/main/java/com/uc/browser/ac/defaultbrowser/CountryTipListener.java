package com.uc.browser.ac.defaultbrowser;

import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.PromptContainer;
import com.uc.widget.prompt.PromptListener;

/**
 * Listener for the country tip of LocaleTipsManager. Confirming hides the tip; any button closes
 * the dialog.
 */
final class CountryTipListener implements PromptListener {
    final LocaleTipsManager owner;

    CountryTipListener(LocaleTipsManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onSwitch(int buttonId, boolean isChecked) {
    }

    @Override
    public final void onButtonClick(PromptContainer dialog, int stateId, int buttonId) {
        if (Dialog2.confirmButtonId == buttonId) {
            LocaleTipsManager.hideTip(this.owner);
        }
        dialog.dismiss(stateId, false, false);
    }
}
