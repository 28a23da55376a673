package com.uc.browser.dialogs;

import android.app.Dialog;
import android.os.SystemClock;

import com.uc.widget.dialog.DialogManager;

import java.util.ArrayList;

/**
 * Keeps the dialogs now started, newest last, so that they can all be cancelled at once (when the
 * window goes away) and DialogManager knows the one on top.
 */
public final class DialogTracker {
    private static final ArrayList<CancelableDialog> shown = new ArrayList<CancelableDialog>();
    /** When a page's script dialog was last closed (uptime ms); 0 before any. */
    public static long lastClosedTime;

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

    /** A page's script dialog was closed by one of its buttons: the time is kept (uptime ms). */
    public static synchronized void onDialogClosed() {
        lastClosedTime = SystemClock.uptimeMillis();
    }

    /** The dialog that asks whether the page may go on with its dialogs was closed. */
    public static void onChoiceDialogClosed() {
        onDialogClosed();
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
