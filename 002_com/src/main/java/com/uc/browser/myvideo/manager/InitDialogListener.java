package com.uc.browser.myvideo.manager;

import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

/**
 * Keeps the init task's dialog field in step: once the dialog goes, the task no longer holds it.
 */
public final class InitDialogListener implements DialogEventListener {
    final InitTask task;

    public InitDialogListener(InitTask task) {
        this.task = task;
    }

    @Override
    public final void onDialogEvent(DialogBuilder2 dialog, int event) {
        // 9507094 is the event DialogBuilder2.onStop sends when the dialog closes.
        if (event == 9507094)
            task.progressDialog = null;
    }
}
