/*
 * Sends event 10004 on a tap of the back icon, as CatalogPanel.dispatchKeyEvent does when the back
 * key is released.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener
{
    final CatalogPanel owner;

    BackClickListener(CatalogPanel catalog)
    {
        owner = catalog;
    }

    @Override
    public final void onClick(View v)
    {
        owner.sendEvent(8, 10004, null);
    }
}
