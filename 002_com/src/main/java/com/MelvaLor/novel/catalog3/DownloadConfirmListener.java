/*
 * Answers the dialog that CatalogPanel.pause shows. The positive button first turns NovelSettings
 * switch one on; every button then sends event 258 on channel 5 and returns false to the dialog.
 */
package com.MelvaLor.novel.catalog3;

import com.MelvaLor.novel.cache2.NovelSettings;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class DownloadConfirmListener implements ClickInterceptor
{
    final CatalogPanel owner;

    DownloadConfirmListener(CatalogPanel catalog)
    {
        owner = catalog;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 builder, int buttonId)
    {
        if (DialogBuilder2.positiveButtonId == buttonId)
        {
            NovelSettings processor = NovelSettings.getInstance();
            processor.setSwitchOne(true);
        }
        owner.sendEvent(5, 258, (Object) null);
        return false;
    }
}
