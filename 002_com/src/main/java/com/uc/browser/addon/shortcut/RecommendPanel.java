/*
 * Shortcut item variant that uses a RecommendIconView and supplies it with a recommend-flag bitmap
 * from the theme. Both onSetup and onDetach load that flag into recommendBitmap, which the icon
 * view reads on every draw. applyBitmaps stores the incoming icon in the view, computes its scale
 * matrix and then invalidates.
 */
package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;

public final class RecommendPanel extends ShortcutItemView {
    Bitmap recommendBitmap;

    public RecommendPanel(Context context) {
        super(context);
    }

    @Override
    protected final void onSetup() {
        super.onSetup();
        ThemeManager.getInstance().getTheme();
        this.recommendBitmap = Theme.getBitmap("addon_shortcut_panel_recommand.png");
    }

    @Override
    protected final View createIconView() {
        return new RecommendIconView(this, getContext());
    }

    @Override
    protected final void applyBitmaps(Bitmap iconBitmap, Bitmap switcher) {
        RecommendIconView iconView = (RecommendIconView) this.iconView;
        iconView.iconBitmap = iconBitmap;
        // A null icon is still stored, but no matrix is built and no invalidate is issued here.
        if (iconBitmap != null) {
            int bitmapWidth = iconView.iconBitmap.getWidth();
            int bitmapHeight = iconView.iconBitmap.getHeight();
            // dx and dy are the sub-pixel parts of the icon offset, and the scale grows by
            // iconSize / (iconSize - dx). Example: iconLeft 10.3 gives dx 0.3, and with iconSize
            // 48, sx is 48 / 47.7, about 1.006.
            float dx = iconView.iconLeft - Math.round(iconView.iconLeft);
            float dy = iconView.iconTop - Math.round(iconView.iconTop);
            float sx = iconView.iconSize / (iconView.iconSize - dx);
            float sy = iconView.iconSize / (iconView.iconSize - dy);
            // The matrix is rebuilt only when the bitmap is not already iconSize in both
            // dimensions; otherwise the previous matrix is kept. A 96-pixel square bitmap with sx
            // 1.006 gets a factor of about 0.503.
            if (bitmapWidth != iconView.iconSize || bitmapHeight != iconView.iconSize) {
                iconView.iconMatrix.reset();
                iconView.iconMatrix.postScale(iconView.iconSize / bitmapWidth * sx,
                                              iconView.iconSize / bitmapHeight * sy);
            }
            iconView.invalidate();
        }
    }

    @Override
    public final void onDetach() {
        ThemeManager.getInstance().getTheme();
        this.recommendBitmap = Theme.getBitmap("addon_shortcut_panel_recommand.png");
    }
}
