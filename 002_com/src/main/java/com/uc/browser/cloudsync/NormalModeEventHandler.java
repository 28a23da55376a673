/*
 * Routes normal-mode menu actions to NaviSyncController. Id 0 reloads items and id 14 reshows and
 * refreshes the current panel. Ids 6 and 7 prepare edit mode or editable normal mode, show the
 * matching panel and then update the toolbar. Any other id is ignored.
 */
package com.uc.browser.cloudsync;

public final class NormalModeEventHandler implements SyncMenuListener {
    private NaviSyncController controller = null;

    public NormalModeEventHandler(NaviSyncController controller) {
        this.controller = controller;
    }

    @Override
    public final void onMenuAction(int menuId) {
        switch (menuId) {
            case 0:
                controller.reloadItems();
                return;
            case 6:
                controller.prepareEditMode();
                controller.showPanel(controller.getEditPanel());
                controller.updateToolbar();
                return;
            case 7:
                controller.prepareNormalMode();
                controller.setEditable(true);
                controller.showPanel(controller.getNormalPanel());
                controller.updateToolbar();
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
