package com.uc.browser.webwindow.panel;

import com.uc.browser.webwindow.WebWindowController2;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.Panel;
import com.uc.widget.multiwindowlist.MultiWindowListItem;
import com.uc.widget.multiwindowlist.WindowListListener;

/**
 * Hears the window list panel for the web window controller: a row picks or closes its window
 * (a row's window id is the window's index), the side buttons open a window, switch private
 * mode or open cloud sync, the same as the menu entries do.
 */
public final class WindowPanelProvider implements WindowListListener {
    private final WebWindowController2 controller;

    public WindowPanelProvider(WebWindowController2 controller) {
        this.controller = controller;
    }

    @Override
    public void onPanelShown(Panel panel) {
        controller.onPanelShown(panel);
    }

    @Override
    public void onPanelHidden(Panel panel) {
        controller.onPanelHidden(panel);
    }

    @Override
    public void onWindowSelected(MultiWindowListItem item) {
        controller.onSwitchWindow(item.windowId);
    }

    @Override
    public void onWindowClosed(MultiWindowListItem item) {
        controller.onCloseWindow(item.windowId);
    }

    @Override
    public void onNewWindowClick() {
        controller.getPreloadController().openNewWindow();
    }

    @Override
    public void onIncognitoClick() {
        controller.togglePrivateMode();
    }

    @Override
    public void onCloudSyncClick() {
        MessageDispatcher.sendMessageDelayed(1459, 0L);
    }
}
