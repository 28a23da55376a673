/*
 * Handles a button press in the confirm dialog for deleting one search history entry. On the
 * positive button it deletes the window's selected item, but only when that item is a history
 * entry (type 1). It then clears the selection, refreshes the panel's search data when a panel
 * exists, and records a stat. The method returns false for every button.
 */
package com.uc.widget.titlebar;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.model.SuperSearchModel;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class ClearHistoryDialogListener implements ClickInterceptor {
    final SearchContextMenuListener menuListener;

    ClearHistoryDialogListener(SearchContextMenuListener searchContextMenuListener) {
        this.menuListener = searchContextMenuListener;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (buttonId == DialogBuilder2.positiveButtonId) {
            final SearchBoxWindow window = this.menuListener.window;
            if (window.selectedItem != null && window.selectedItem.type == 1) {
                SuperSearchModel.deleteSingleHistory(window.selectedItem.text);
                window.selectedItem = null;
                if (window.suggestionPanel != null) {
                    final SuperSearchData superSearchData = SuperSearchModel.getSuperSearchData(SearchBoxWindow.mContext);
                    window.suggestionPanel.setSearchData(superSearchData);
                }
                StatsModel.addCustomStats("ym_sbox_3");
            }
        }
        return false;
    }
}
