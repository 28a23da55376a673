package com.uc.widget.dialog;

import android.widget.ImageView;

import com.MelvaLor.novel.catalog3.Refreshable;
import com.uc.framework.resources.ResourceStrings;

/** Gives an image in a dialog row its theme background and padding (left, top, right, bottom). */
public class ImageStyleItem implements Refreshable {
    final DialogBuilder2 owner;
    final ImageView view;
    final String backgroundName;
    final int[] padding;

    public ImageStyleItem(DialogBuilder2 owner, ImageView view, String backgroundName, int[] padding) {
        this.owner = owner;
        this.view = view;
        this.backgroundName = backgroundName;
        this.padding = padding;
    }

    @Override
    public void refresh() {
        view.setBackgroundDrawable(ResourceStrings.getDrawable(backgroundName));
        view.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }
}
