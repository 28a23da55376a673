/*
 * Keeps a single selected row in DirChoiceDialog's folder list. On each selection it clears
 * selection on every row, then posts a SelectHighlightTask through the dialog's container to mark
 * the chosen row. When the container is null, the chosen row stays cleared.
 */
package com.uc.browser.bookmark;

import com.uc.customview.list.BaseListView;
import com.uc.customview.BaseView;
import com.uc.customview.ItemSelectListener;

final class DirChoiceSelectListener implements ItemSelectListener {

    final DirChoiceDialog dialog;

    DirChoiceSelectListener(DirChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemSelected(BaseView item, int position, BaseView listview) {
        BaseListView addview = (BaseListView)listview;
        int count = addview.getRowCount();
        for (int j = 0; j < count; j++) {
            dialog.dirListView.getItemAt(j).setSelect(false);
        }
        
        if (dialog.titleView != null) {
            dialog.titleView.post(new SelectHighlightTask(this, item));
        }
    }
}
