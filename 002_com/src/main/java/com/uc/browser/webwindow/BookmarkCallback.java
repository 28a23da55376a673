package com.uc.browser.webwindow;

import android.view.KeyEvent;

import com.uc.browser.bookmark.BookmarkListener;
import com.uc.widget.contextmenu.ContextMenuItem;

/**
 * The controller's bookmark listener. The controller keeps it but hands it to no bookmark view, so
 * nothing calls it: window, key and context menu events go on to the controller, and the bookmark
 * screen's own actions do nothing here.
 */
final class BookmarkCallback implements BookmarkListener {
    final WebWindowController2 controller;

    BookmarkCallback(WebWindowController2 controller) {
        this.controller = controller;
    }

    @Override
    public final void onItemClicked(int pos, int parentId, String url, String addTime, int bookmarkType, String title) {
    }

    @Override
    public final void onItemMenu(int pos, int parentId, String url, String addTime, String iconUrl, int bookmarkType,
            String title) {
    }

    @Override
    public final void onReturn() {
    }

    @Override
    public final void onGuideClick() {
    }

    @Override
    public final void onNavigateUp() {
    }

    @Override
    public final void onCloseRequested() {
    }

    @Override
    public final void onSyncRequested() {
    }

    @Override
    public final void onSortRequested() {
    }

    @Override
    public final void onWindowExitEvent(boolean animated) {
    }

    @Override
    public final boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
        return controller.onWindowKeyEvent(keyCode, event);
    }

    @Override
    public final void onWindowStateChange(byte state) {
        controller.onWindowStateChange(state);
    }

    @Override
    public final void onContextMenuShow() {
        controller.onContextMenuShow();
    }

    @Override
    public final void onContextMenuHide() {
        controller.onContextMenuHide();
    }

    @Override
    public final void onContextMenuItemClick(ContextMenuItem item, Object data) {
        controller.onContextMenuItemClick(item, data);
    }
}
