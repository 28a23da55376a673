/*
 * Reacts to a prompt by showing the window's menu panel and starting a retry task that highlights
 * an item in it. Checking the box records "rdmd_05".
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.ToolbarMenuPanel;
import com.uc.widget.prompt.PromptListener;
import com.uc.widget.prompt.PromptContainer;

final class RdmdDialogListener implements PromptListener
{
    final WebWindowController2 window;
    
    RdmdDialogListener(final WebWindowController2 window) {
        super();
        this.window = window;
    }
    
    @Override
    public final void onButtonClick(final PromptContainer dialogController, final int id, final int buttonId) {
        // Any button does this, not only the positive one. If the panel manager, the panel or its
        // page manager is missing, nothing happens and the prompt stays open.
        if (WebWindowController2.mPanelManager != null) {
            final ToolbarMenuPanel panel = WebWindowController2.mPanelManager.getMenuPanel(this.window);
            if (panel != null && panel.pageManager != null) {
                panel.show(true);
                // The first look for the item also happens 300 ms after the panel is shown, with
                // further tries handled by the task itself.
                this.window.getDelayedHandler().postDelayed(new PanelShowRetryTask(this, panel), 300L);
                dialogController.close(id, true, false);
            }
        }
    }
    
    @Override
    public final void onCheckChanged(final int n, final boolean b) {
        if (b) {
            StatsModel.addCustomStats("rdmd_05");
        }
    }
}
