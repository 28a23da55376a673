/*
 * Routes default-mode menu actions to the shared NaviSyncController. Id 9 clears the selection and
 * shows the default panel, id 14 reshows the current panel and refreshes its list and title, and
 * every other id is ignored.
 */
package com.uc.browser.cloudsync;

public final class DefaultModeEventHandler implements SyncMenuListener {
    private NaviSyncController controller = null;

    public DefaultModeEventHandler(NaviSyncController controller) {
        this.controller = controller;
    }

    @Override
    public final void onMenuAction(int menuId) {
        switch (menuId) {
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
