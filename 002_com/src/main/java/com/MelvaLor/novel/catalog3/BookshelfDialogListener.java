/*
 * Handles the buttons of the dialog that resume() opens: only the positive button marks navParams
 * as loaded, sets the window as chapterSource and calls queryData(5, 258); every button returns
 * false.
 */
package com.MelvaLor.novel.catalog3;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class BookshelfDialogListener implements ClickInterceptor {

    final NovelExtensionWebWindow owner;

    BookshelfDialogListener(NovelExtensionWebWindow window) {
        owner = window;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {

        if (DialogBuilder2.positiveButtonId == buttonId) {

            owner.navParams.loaded = true;

            owner.navParams.chapterSource = owner;
            owner.queryData(5, 258, owner.navParams);

        }

        return false;

    }

}
