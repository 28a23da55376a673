/*
 * Handles a tap on the download button: it always logs ksb_a_5, adds ksb_f_3b when the button's
 * progress is below 0.01, then sends event 258 on channel 5.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;

import com.MelvaLor.model.StatsModel;

final class DownloadClickListener implements android.view.View.OnClickListener
{
    final CatalogPanel owner;

    DownloadClickListener(CatalogPanel catalog)
    {
        owner = catalog;
    }

    @Override
    public final void onClick(View v)
    {
        StatsModel.addCustomStats("ksb_a_5");

        if (owner.downloadButton != null && owner.downloadButton.progress < 0.01F)
        {
            StatsModel.addCustomStats("ksb_f_3b");
        }
        owner.sendEvent(5, 258, (Object) null);
    }
}
