/*
 * Passes a long press on a suggestion row to the row's action handler along with its entry.
 */
package com.uc.widget.titlebar;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {
    final SmartUrlItemView owner;

    ItemLongClickListener(SmartUrlItemView smartUrlItemView) {
        this.owner = smartUrlItemView;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        this.owner.actionHandler.onItemLongClick(this.owner.info);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
