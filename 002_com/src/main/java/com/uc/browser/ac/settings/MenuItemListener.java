/*
 * Opens the privacy window from a dialog. The positive button calls
 * SettingsController.showPrivacyWindow, any other button does nothing, and false is returned in
 * both cases.
 */
package com.uc.browser.ac.settings;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class MenuItemListener implements ClickInterceptor {

    final SettingsController controller;

    MenuItemListener(SettingsController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if(buttonId == DialogBuilder2.positiveButtonId) {
            this.controller.showPrivacyWindow();
        }

        return false;
    }
}
