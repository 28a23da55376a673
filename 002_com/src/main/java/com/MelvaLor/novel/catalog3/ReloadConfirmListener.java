/*
 * Answers the dialog that CatalogPanel.resume shows. Only the positive button acts: it sets
 * reloadRequested, which isPlaying reports once, and then sends event 258 on channel 5.
 */
package com.MelvaLor.novel.catalog3;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class ReloadConfirmListener implements ClickInterceptor
{
    final CatalogPanel owner;

    ReloadConfirmListener(CatalogPanel catalog)
    {
        owner = catalog;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 builder, int buttonId)
    {
        if (DialogBuilder2.positiveButtonId == buttonId)
        {
            owner.reloadRequested = true;
            owner.sendEvent(5, 258, (Object) null);
        }
        return false;
    }
}
