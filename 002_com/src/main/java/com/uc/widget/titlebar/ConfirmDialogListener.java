/*
 * Listens to events of the delete-history confirm dialog. On any of three event codes it clears
 * the window's confirmShowing flag, so the context menu can open the dialog again. Other events
 * are ignored.
 */
package com.uc.widget.titlebar;

import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

final class ConfirmDialogListener implements DialogEventListener {
    final SearchContextMenuListener menuListener;

    ConfirmDialogListener(SearchContextMenuListener searchContextMenuListener) {
        this.menuListener = searchContextMenuListener;
    }

    @Override
    public final void onDialogEvent(DialogBuilder2 dialog, int event) {
        switch (event) {
            case 9507093:
            case 9507094:
            case 9508093: {
                this.menuListener.window.confirmShowing = false;
                break;
            }
        }
    }
}
