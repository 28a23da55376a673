package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/**
 * The tile of an addon in the shortcut panel: its icon, with the switcher drawn over it.
 */
public final class ShortcutPanelContainer extends ShortcutItemView {
    public ShortcutPanelContainer(Context context) {
        super(context);
    }

    @Override
    protected final View createIconView() {
        return new ShortcutIconView(this, getContext());
    }

    @Override
    protected final void applyBitmaps(Bitmap bitmap, Bitmap foreground) {
        ShortcutIconView view = (ShortcutIconView) iconView;
        view.iconBitmap = bitmap;
        view.switcherBitmap = foreground;
        view.iconMatrix.reset();
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0)
            view.iconMatrix.postScale(view.iconSize / bitmap.getWidth(), view.iconSize / bitmap.getHeight());
        view.switcherMatrix.reset();
        if (foreground != null && foreground.getWidth() > 0 && foreground.getHeight() > 0)
            view.switcherMatrix.postScale(view.switcherSize / foreground.getWidth(),
                    view.switcherSize / foreground.getHeight());
        view.invalidate();
    }
}
