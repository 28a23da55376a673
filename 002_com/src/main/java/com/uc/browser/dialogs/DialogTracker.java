package com.uc.browser.dialogs;

import android.app.Dialog;

import com.uc.widget.dialog.DialogManager;

import java.util.ArrayList;

/**
 * Keeps the dialogs now started, newest last, so that they can all be cancelled at once (when the
 * window goes away) and DialogManager knows the one on top.
 */
public final class DialogTracker {
    private static final ArrayList<CancelableDialog> shown = new ArrayList<CancelableDialog>();

    private DialogTracker() {
    }

    public static synchronized void register(CancelableDialog dialog) {
        shown.remove(dialog);
        shown.add(dialog);
        DialogManager.currentDialog = dialog instanceof Dialog ? (Dialog) dialog : null;
    }

    public static synchronized void unregister(CancelableDialog dialog) {
        shown.remove(dialog);
        CancelableDialog top = shown.isEmpty() ? null : shown.get(shown.size() - 1);
        DialogManager.currentDialog = top instanceof Dialog ? (Dialog) top : null;
    }

    public static synchronized int count() {
        return shown.size();
    }

    /** Asks every started dialog, newest first, to cancel itself. */
    public static void cancelAll() {
        ArrayList<CancelableDialog> copy;
        synchronized (DialogTracker.class) {
            copy = new ArrayList<CancelableDialog>(shown);
        }
        for (int i = copy.size() - 1; i >= 0; i--) {
            copy.get(i).onCancelRequested();
        }
    }
}
