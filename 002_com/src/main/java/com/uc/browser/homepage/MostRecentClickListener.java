/*
 * Click handler shared by every history row. It forwards a row's url only when the owner has a
 * callback and the clicked view is a ContextMenuData.
 */
package com.uc.browser.homepage;

import android.view.View;

final class MostRecentClickListener implements View.OnClickListener {
    final MostRecentHistoryView owner;

    MostRecentClickListener(MostRecentHistoryView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.clickListener != null && view instanceof ContextMenuData) {
            String url = ((ContextMenuData)view).url;
            owner.clickListener.onItemClick(url);
        }
    }
}
