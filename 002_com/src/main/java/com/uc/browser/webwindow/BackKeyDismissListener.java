/*
 * Key hook for a dialog that dismisses the dialog and records the "lyn_9" stat when the back key
 * arrives.
 */
package com.uc.browser.webwindow;

import android.view.KeyEvent;

import com.MelvaLor.model.StatsModel;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.KeyInterceptor;

final class BackKeyDismissListener implements KeyInterceptor {
    BackKeyDismissListener(ShellWindowHolder shellwindowholder1) {
        shellWindowHolder = shellwindowholder1;
    }

    public final void onKey(DialogBuilder2 buider, KeyEvent keyevent) {
        // 4 is KeyEvent.KEYCODE_BACK; other keys are left alone.
        if (4 == keyevent.getKeyCode()) {
            buider.dismiss();
            StatsModel.addCustomStats("lyn_9");
        }
    }

    final ShellWindowHolder shellWindowHolder;
}
