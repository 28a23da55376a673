/*
 * Listens to a prompt; on its positive button it queues a web app download for the window's last
 * URL, records stat "cais_2" and closes the prompt. Other buttons and the check box do nothing.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.StatsModel;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.PromptListener;
import com.uc.widget.prompt.PromptContainer;

final class CaisDialogListener implements PromptListener
{
    final WebWindowController2 window;
    
    CaisDialogListener(WebWindowController2 window) {
        super();
        this.window = window;
    }
    
    @Override
    public final void onButtonClick(final PromptContainer dialogController, final int id, final int buttonId) {
        // Any other button leaves the prompt open as far as this listener is concerned.
        if (buttonId == Dialog2.BUTTON_POSITIVE) {
            WebWindowController2.addWebAppDownload(this.window.lastUrl);
            StatsModel.addCustomStats("cais_2");
            dialogController.close(id, true, false);
        }
    }
    
    @Override
    public final void onCheckChanged(final int n, final boolean b) {
    }
}
