/*
 * Handles dialog button clicks for a MyVideoTabPage; only the positive button acts, running
 * handleConfirm and then refresh, and every button returns false.
 */
package com.uc.browser.myvideo;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class MyVideoRefreshListener implements ClickInterceptor {
    final MyVideoTabPage owner;

    MyVideoRefreshListener(MyVideoTabPage page) {
        owner = page;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (DialogBuilder2.positiveButtonId == buttonId) {
            owner.handleConfirm();
            owner.refresh();
        }
        return false;
    }
}
