/*
 * Routes edit-mode menu actions to NaviSyncController. Ids 9 and 14 behave as in the default mode,
 * and any other id except 3 is ignored.
 */
package com.uc.browser.cloudsync;

public final class EditModeEventHandler implements SyncMenuListener {
    private NaviSyncController controller = null;

    public EditModeEventHandler(NaviSyncController controller) {
        this.controller = controller;
    }

    @Override
    public final void onMenuAction(int menuId) {
        switch (menuId) {
            // This does the same as id 14 and also calls updateMenu after the title is refreshed.
            case 3:
                controller.showPanel(controller.getPanel());
                controller.refreshList();
                controller.updateTitle();
                controller.updateMenu();
                return;
            case 9:
                controller.clearSelection();
                controller.showPanel(controller.getDefaultPanel());
                return;
            case 14:
                controller.showPanel(controller.getPanel());
                controller.refreshList();
                controller.updateTitle();
                return;
            default:
                return;
        }
    }
}
