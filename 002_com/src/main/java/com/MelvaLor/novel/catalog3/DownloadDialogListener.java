/*
 * Handles the buttons of the dialog that pause() opens: the positive button sets NovelSettings'
 * switch one to true and any other marks navParams as loaded; either way the window becomes
 * chapterSource and queryData(5, 258) runs, and it always returns false.
 */
package com.MelvaLor.novel.catalog3;

import com.MelvaLor.novel.cache2.NovelSettings;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class DownloadDialogListener implements ClickInterceptor {

    final NovelExtensionWebWindow owner;

    DownloadDialogListener(NovelExtensionWebWindow window) {
        owner = window;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {

        if (DialogBuilder2.positiveButtonId == buttonId)
            NovelSettings.getInstance().setSwitchOne(true);
        else
            owner.navParams.loaded = true;

        owner.navParams.chapterSource = owner;
        owner.queryData(5, 258, owner.navParams);

        return false;

    }

}
