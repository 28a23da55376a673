/*
 * Polls every 300 ms for menu item 10044 in a shown menu panel. Once the item is found, it selects
 * tab 1, highlights the item and records "rdmd_04".
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.ToolbarMenuPanel;
import com.uc.widget.mainmenu.MenuItemView;

final class PanelShowRetryTask implements Runnable
{
    final RdmdDialogListener parent;
    final ToolbarMenuPanel panel;
    private int retryCount;
    
    PanelShowRetryTask(final RdmdDialogListener parent, final ToolbarMenuPanel panel) {
        super();
        this.parent = parent;
        this.panel = panel;
    }
    
    @Override
    public final void run() {
        final MenuItemView item = this.panel.pageManager.findItemById(10044);
        if (item == null) {
            // The menu item is not created yet: try again a limited number of times.
            if (this.retryCount > 10) {
                return;
            }
            this.parent.window.getDelayedHandler().postDelayed(this, 300L);
            ++this.retryCount;
        }
        else {
            this.panel.setTabSelected(1, true);
            item.setHighlight(true);
            StatsModel.addCustomStats("rdmd_04");
        }
    }
}
