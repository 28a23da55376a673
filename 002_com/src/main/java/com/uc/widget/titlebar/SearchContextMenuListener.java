/*
 * Reacts to the search history context menu, whose only handled item, 81000, opens a confirm
 * dialog for deleting the selected history entry unless one is already showing. The dialog's
 * button presses go to ClearHistoryDialogListener and its events to ConfirmDialogListener, which
 * resets confirmShowing. Setting confirmShowing after show() is what blocks a second dialog. The
 * show and hide callbacks do nothing.
 */
package com.uc.widget.titlebar;

import com.uc.widget.dialog.DialogFactory;
import com.uc.framework.resources.ResourceManager;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;

final class SearchContextMenuListener implements com.uc.widget.contextmenu.ContextMenuListener {
    final SearchBoxWindow window;

    SearchContextMenuListener(SearchBoxWindow searchBoxWindow) {
        this.window = searchBoxWindow;
    }

    @Override
    public final void onContextMenuShow() {}

    @Override
    public final void onContextMenuHide() {}

    @Override
    public final void onContextMenuItemClick(ContextMenuItem contextMenuItem, Object o) {
        final int itemId = contextMenuItem.getItemId();
        if (itemId == 81000) {
            if (!window.confirmShowing) {
                final String msg = ResourceManager.getInstance().getResources().getString(1772);
                BaseAlertDialog alertDialog = DialogFactory.createAlertDialog(SearchBoxWindow.mContext, msg);
                alertDialog.setButtonTexts(ResourceManager.getInstance().getResources().getString(269), ResourceManager.getInstance().getResources().getString(261));
                // The highlighted button is the positive one, the same button
                // ClearHistoryDialogListener acts on.
                alertDialog.dialogBuilder.highlightedButtonId = DialogBuilder2.positiveButtonId;
                alertDialog.setClickInterceptor(new ClearHistoryDialogListener(this));
                alertDialog.setDialogEventListener(new ConfirmDialogListener(this));
                alertDialog.show();
                window.confirmShowing = true;
            }
        }
    }
}
