/*
 * Handles the buttons of a prompt offering a desktop shortcut. Position 0 leads to the menu action
 * and any other position exits the app. Each of the four button and position combinations records
 * its own "lyn" stat.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.util.ui.ShortcutHelper;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class ExitDialogListener implements ClickInterceptor
{
    final WebWindowController2 window;
    final int position;
    
    ExitDialogListener(WebWindowController2 window, int _position) {
        super();
        this.position = _position;
        this.window = window;
    }
    
    @Override
    public final boolean onButtonClick(final DialogBuilder2 dialogBuilder2, final int buttonId) {
        // Positive: stores "1" under the send-to-desktop setting key so the choice is remembered,
        // creates the shortcut, then follows the position.
        if (DialogBuilder2.positiveButtonId == buttonId) {
            SettingModel.setValueByKey("intl_exit_has_selected_send_to_desktop", "1");
            ShortcutHelper.createDesktopShortcut(WebWindowController2.mContext);
            if (this.position == 0) {
                StatsModel.addCustomStats("lyn_8");
                WebWindowController2.performMenuAction();
            }
            else {
                StatsModel.addCustomStats("lyn_6");
                this.window.exitApp();
            }
        }
        else if (DialogBuilder2.negativeButtonId == buttonId) {
            if (this.position == 0) {
                StatsModel.addCustomStats("lyn_7");
                WebWindowController2.performMenuAction();
            }
            else {
                StatsModel.addCustomStats("lyn_5");
                this.window.exitApp();
            }
        }
        return false;
    }
}
