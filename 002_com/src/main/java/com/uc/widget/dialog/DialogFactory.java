package com.uc.widget.dialog;

import android.content.Context;

/**
 * Makes the common alert dialogs: each create method gives a dialog with the title (or message)
 * it is handed, to which the caller adds buttons and listeners.
 */
public class DialogFactory extends AlertDialog {
    public static final int BUTTON_POSITIVE = DialogBuilder2.positiveButtonId;
    public static final int BUTTON_NEGATIVE = DialogBuilder2.negativeButtonId;

    public DialogFactory(Context context) {
        super(context);
    }

    public static DialogFactory create(Context context) {
        return new DialogFactory(context);
    }

    public static DialogFactory create(Context context, String title) {
        DialogFactory dialog = new DialogFactory(context);
        dialog.setTitle(title);
        return dialog;
    }

    public static DialogFactory create(Context context, String title, String message) {
        DialogFactory dialog = create(context, title);
        dialog.setMessage(message);
        return dialog;
    }

    public static DialogFactory createDialog(Context context) {
        return create(context);
    }

    public static DialogFactory createDialog(Context context, String title) {
        return create(context, title);
    }

    public static DialogFactory createAlertDialog(Context context) {
        return create(context);
    }

    public static DialogFactory createAlertDialog(Context context, String title) {
        return create(context, title);
    }

    public static DialogFactory createConfirmDialog(Context context) {
        return create(context);
    }

    public static DialogFactory createConfirmDialog(Context context, String title) {
        return create(context, title);
    }

    /** An empty dialog whose content panel the caller fills, as a check list. */
    public static DialogBuilder createCheckListDialog(Context context) {
        return new DialogBuilder(context);
    }

    public static DialogFactory createMessageDialog(Context context, String message) {
        DialogFactory dialog = new DialogFactory(context);
        dialog.setMessage(message);
        return dialog;
    }
}
