package com.uc.browser.download;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** The download add-ons laid out in a grid, a cell each: icon over name. */
final class DownloadAddonPanel {
    final AddonGridLayout grid;
    private final int columns;
    private int count;

    DownloadAddonPanel(Context context, int columns) {
        this.grid = new AddonGridLayout(this, context);
        this.columns = columns;
    }

    void addAddon(Drawable icon, String name) {
        AddonItemView item = new AddonItemView(this, grid.getContext());
        item.icon.setImageDrawable(icon);
        item.label.setText(name);
        grid.addView(item, new GridLayoutParams(count % columns, count / columns));
        count++;
    }
}
