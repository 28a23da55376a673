package com.uc.browser.dialog;

import android.content.Context;

import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

/**
 * A titled alert dialog whose content a subclass builds (createContent) and may build again
 * (clearContent first). The builder is open to subclasses as dialog, config and contentPanel.
 */
public class BaseActivityDialog {
    protected final Context context;
    protected final BaseAlertDialog alert;
    public final DialogBuilder2 dialog;
    public final DialogBuilder2 config;
    public final DialogBuilder2 contentPanel;

    public BaseActivityDialog(Context context, String title) {
        this.context = context;
        this.alert = new BaseAlertDialog(context);
        this.dialog = alert.builder;
        this.config = alert.builder;
        this.contentPanel = alert.builder;
        if (title != null) {
            setTitle(title);
        }
    }

    public static BaseActivityDialog create(Context context, String title) {
        return new BaseActivityDialog(context, title);
    }

    public void setTitle(String title) {
        alert.setTitle(title);
    }

    public BaseAlertDialog setButtons(String positive, String negative) {
        return alert.setButtons(positive, negative);
    }

    public BaseAlertDialog setPositiveButton(String label) {
        return alert.setPositiveButton(label);
    }

    public BaseAlertDialog setNegativeButton(String label) {
        return alert.setNegativeButton(label);
    }

    public void addText(CharSequence text) {
        dialog.addText(text);
    }

    public void setListener(ClickInterceptor listener) {
        alert.setListener(listener);
    }

    public void setListener(DialogEventListener listener) {
        alert.setListener(listener);
    }

    /** Builds the content for the given kind; the plain dialog has only its text. */
    public void createContent(int kind) {
    }

    /** Removes the content rows so they can be built again. */
    public void clearContent() {
        dialog.clearRows();
    }

    protected void resetContent() {
        clearContent();
    }

    public void show() {
        alert.show();
    }

    public void dismiss() {
        alert.dismiss();
    }
}
