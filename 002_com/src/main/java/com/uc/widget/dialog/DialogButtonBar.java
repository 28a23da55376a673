package com.uc.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

/** A dialog's row of buttons, filled with the builder's buttons and their ids. */
public class DialogButtonBar extends LinearLayout {
    final DialogBuilder2 owner;

    public DialogButtonBar(DialogBuilder2 owner, Context context) {
        super(context);
        this.owner = owner;
        setGravity(Gravity.CENTER);
    }

    private DialogButtonBar add(String label, int id) {
        addView(owner.createButton(label, id), owner.buttonParams);
        return this;
    }

    public DialogButtonBar addConfirmButton() {
        owner.highlightedButtonId = DialogBuilder2.positiveButtonId;
        return add(DialogBuilder2.positiveButtonText, DialogBuilder2.positiveButtonId);
    }

    public DialogButtonBar addCancelButton() {
        return add(DialogBuilder2.negativeButtonText, DialogBuilder2.negativeButtonId);
    }
}
