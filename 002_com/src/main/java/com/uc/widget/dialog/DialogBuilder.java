package com.uc.widget.dialog;

import android.content.Context;
import android.os.Bundle;

/**
 * An alert dialog whose content is a panel the caller hands in, with the arguments the panel
 * needs; its own buttons are queued with addButton and laid out on show.
 */
public class DialogBuilder extends BaseAlertDialog {
    public static final int positiveButtonId = DialogBuilder2.positiveButtonId;
    public static final int negativeButtonId = DialogBuilder2.negativeButtonId;
    public Bundle arguments;
    public Object contentPanel;

    public DialogBuilder(Context context) {
        super(context);
    }

    public static DialogBuilder create(Context context, String title) {
        return createWithType(context, DialogItemType.TITLE, title);
    }

    public static DialogBuilder createWithType(Context context, int type, String title) {
        DialogBuilder dialog = new DialogBuilder(context);
        dialog.builder.addItem(type, title, false);
        return dialog;
    }

    /** The add-on recommendation dialog; see AddonRecommendDialog. */
    public static AddonRecommendDialog create(Object host, Context context, DialogListener listener, String title,
            String downloadText, String detailsText, String addonId, int style) {
        return new AddonRecommendDialog(host, context, listener, title, null, downloadText, detailsText, null, null,
                addonId, style);
    }

    /** The arguments are also the dialog's tag, where its listeners read them. */
    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
        builder.tag = arguments;
    }

    public void setExtras(Bundle arguments) {
        setArguments(arguments);
    }

    /**
     * Shows the panel as the dialog's content: a DialogContentView gives its view and is restyled
     * with the dialog; a view is shown as it is; a DialogEventListener is told the dialog's events
     * (it fills the fields on show); anything else is only kept.
     */
    public void setContentPanel(Object panel) {
        contentPanel = panel;
        if (panel instanceof DialogContentView) {
            final DialogContentView content = (DialogContentView) panel;
            addView(content.getView());
            builder.items.add(new com.MelvaLor.novel.catalog3.Refreshable() {
                @Override
                public void refresh() {
                    content.onThemeChanged();
                }
            });
        } else if (panel instanceof android.view.View) {
            addView((android.view.View) panel);
        } else if (panel instanceof DialogEventListener) {
            // A panel of the dialog's own fields fills them when the dialog shows.
            builder.eventListener = (DialogEventListener) panel;
        }
    }

    public DialogBuilder2 getButtonPanel() {
        return builder;
    }
}
