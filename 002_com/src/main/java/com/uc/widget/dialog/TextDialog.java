package com.uc.widget.dialog;

import android.content.Context;
import android.view.View;

/** An alert dialog with an optional title, to which the caller adds its rows and buttons. */
public class TextDialog extends BaseAlertDialog {
    public TextDialog(Context context) {
        super(context);
    }

    public static TextDialog create(Context context) {
        return new TextDialog(context);
    }

    /** A row with the message beside the named theme icon. */
    public TextDialog setIconMessage(String iconName, String message) {
        setTitle(message);
        setTitleIcon(iconName);
        return this;
    }

    /** Drops the queued buttons and hides the standard ones already added. */
    public void hideButtons() {
        clearPendingButtons();
        int[] ids = {DialogBuilder2.positiveButtonId, DialogBuilder2.negativeButtonId, DialogBuilder2.neutralButtonId};
        for (int id : ids) {
            View button = builder.findViewById(id);
            if (button != null) {
                button.setVisibility(View.GONE);
            }
        }
    }

    public static TextDialog create(Context context, String title) {
        TextDialog dialog = new TextDialog(context);
        dialog.setTitle(title);
        return dialog;
    }
}
