package com.uc.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A dialog whose rows the caller fills with its own views. The click and dismiss listeners set on
 * its fields are handed to the dialog when it is shown.
 */
public class ContentDialog extends BaseAlertDialog {
    public ClickInterceptor clickListener;
    public DialogInterface.OnDismissListener dismissListener;

    public ContentDialog(Context context) {
        super(context);
    }

    public static ContentDialog create(Context context) {
        return new ContentDialog(context);
    }

    public ContentDialog newRow() {
        builder.newRow();
        return this;
    }

    public ContentDialog addContent(View view, LinearLayout.LayoutParams params) {
        builder.addContent(view, params);
        return this;
    }

    public ContentDialog addPositiveButton(String label) {
        builder.addPositiveButton(label);
        return this;
    }

    public ContentDialog addNegativeButton(String label) {
        builder.addNegativeButton(label);
        return this;
    }

    @Override
    public void show() {
        if (clickListener != null) {
            setClickInterceptor(clickListener);
        }
        if (dismissListener != null) {
            setOnDismissListener(dismissListener);
        }
        super.show();
    }
}
