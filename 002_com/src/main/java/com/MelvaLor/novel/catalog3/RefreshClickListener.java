/*
 * Handles the retry button that refresh shows: starts the title bar animation, sends event 10003
 * with the panel, and covers the list with loading state 1.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;

final class RefreshClickListener implements android.view.View.OnClickListener
{
    final CatalogPanel owner;

    RefreshClickListener(CatalogPanel catalog)
    {
        owner = catalog;
    }

    @Override
    public final void onClick(View v)
    {
        owner.titleBar.startRefreshAnimation();
        owner.sendEvent(8, 10003, owner);
        owner.showLoadingState(1);
    }
}
