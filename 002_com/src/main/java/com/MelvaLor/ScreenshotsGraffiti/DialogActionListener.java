/*
 * Click interceptor for the dialog shown by GraffitiPanel.showClearDialog. Each button is
 * debounced through the panel's isRepeatedAction and then dismisses the dialog.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;

final class DialogActionListener implements ClickInterceptor {

    final GraffitiPanel panel;

    final DialogFactory dialog;
    
    DialogActionListener(GraffitiPanel panel, DialogFactory dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }
    
    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int which) {
        // The first button only dismisses, the second notifies a change then dismisses, and any
        // other button saves to downloads then dismisses; a repeat within one second returns false
        // without dismissing.
        if (DialogBuilder2.BUTTON_FIRST == which) {
            if (panel.isRepeatedAction()) {
                return false;
            }
        } else if (DialogBuilder2.BUTTON_SECOND == which) {
            if (panel.isRepeatedAction()) {
                return false;
            }
            panel.notifyChanged();
        } else {
            if (panel.isRepeatedAction()) {
                return false;
            }
            panel.saveToDownloads();
        }
        this.dialog.dismiss();
        return true;
    }
    
}
