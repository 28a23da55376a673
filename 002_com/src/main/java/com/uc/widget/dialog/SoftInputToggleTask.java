/*
 * Runnable that toggles the soft keyboard through the InputMethodManager of the dialog's context
 * each time it runs. DialogBuilder2.scheduleSoftInput posts it.
 */
package com.uc.widget.dialog;

import android.view.inputmethod.InputMethodManager;

final class SoftInputToggleTask implements Runnable {

    @Override
    public final void run() {

        ((InputMethodManager) dialog.context.getSystemService("input_method"))
                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    final DialogBuilder2 dialog;

    SoftInputToggleTask(DialogBuilder2 dialogBuilder2) {

        super();
        dialog = dialogBuilder2;
    }
}
