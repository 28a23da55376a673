package com.uc.widget.dialog;

import android.content.Context;
import android.widget.ProgressBar;

/** A dialog with a spinning progress wheel and no buttons; the caller dismisses it when done. */
public class LoadingDialog extends BaseAlertDialog {
    public LoadingDialog(Context context) {
        super(context);
        builder.setCancelable(false);
        addView(new ProgressBar(context));
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    /** Shows the theme icon of that name beside the message, in a row of its own. */
    public LoadingDialog setIconAndMessage(String iconName, String message) {
        builder.addCenteredRow().addNamedImage(iconName).addText(message);
        return this;
    }

    /** Lays out the buttons queued so far; the dialog is then ready to show. */
    public LoadingDialog applyLayout() {
        applyButtonLayout();
        return this;
    }
}
