package com.uc.browser.homepage;

import android.view.View;

/**
 * A long press on a recent-history entry opens that entry's context menu.
 */
final class MostRecentLongClickListener implements View.OnLongClickListener {
    final MostRecentHistoryView owner;

    MostRecentLongClickListener(MostRecentHistoryView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (owner.clickListener != null && view instanceof ContextMenuData) {
            owner.clickListener.onViewAction(view);
            return true;
        }
        return false;
    }
}
