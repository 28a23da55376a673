package com.uc.widget.dialog;

import android.content.Context;
import android.widget.LinearLayout;

import com.MelvaLor.novel.catalog3.Refreshable;
import com.uc.framework.resources.ResourceStrings;

/** The vertical panel that holds a dialog's rows, drawn on the theme's dialog background. */
public class DialogContainer extends LinearLayout implements Refreshable {
    final DialogBuilder2 owner;

    public DialogContainer(DialogBuilder2 owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void refresh() {
        setBackgroundDrawable(ResourceStrings.getDrawable("dialog_bg.9.png"));
    }
}
