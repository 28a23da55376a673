package com.uc.widget.dialog;

import android.widget.ImageView;

import com.MelvaLor.novel.catalog3.Refreshable;
import com.uc.framework.resources.ResourceStrings;

/** Gives a dialog's divider the theme image of the given name on each refresh. */
public class DividerStyler implements Refreshable {
    final DialogBuilder2 owner;
    final ImageView view;
    final String imageName;

    public DividerStyler(DialogBuilder2 owner, ImageView view, String imageName) {
        this.owner = owner;
        this.view = view;
        this.imageName = imageName;
    }

    @Override
    public void refresh() {
        view.setBackgroundDrawable(ResourceStrings.getDrawable(imageName));
    }
}
