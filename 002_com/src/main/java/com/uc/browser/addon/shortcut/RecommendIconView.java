/*
 * Draws one recommended shortcut cell at a fixed size: the shortcut icon at a themed offset,
 * scaled by iconMatrix, and the owning RecommendPanel's recommend flag pinned to the top-right
 * corner. All dimensions are read once in the constructor, picking the inland or international set
 * by SettingModel.isInternationalVersion(). RecommendPanel.applyBitmaps fills iconBitmap and
 * iconMatrix and then invalidates, so onDraw only reads state that others set. Each layer is
 * skipped while its bitmap is null.
 */
package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;

final class RecommendIconView extends View {
    final RecommendPanel owner;

    /**
     * iconSize, iconLeft and iconTop are package-visible because RecommendPanel.applyBitmaps reads
     * them to build the icon scale.
     */
    float iconSize;
    float iconLeft;
    float iconTop;

    Bitmap iconBitmap;
    private int containerWidth;
    private int containerHeight;
    private float newFlagMarginRight;
    private float newFlagMarginTop;
    /**
     * Starts as identity, so an icon that is already iconSize square is drawn unscaled.
     */
    Matrix iconMatrix;

    public RecommendIconView(RecommendPanel panel, Context context) {
        super(context);
        this.owner = panel;
        ThemeManager.getInstance().getTheme();
        if (!SettingModel.isInternationalVersion()) {
            this.containerWidth = (int) Theme.getDimension(R.dimen.addon_shortcut_panel_icon_container_width_inland);
            this.containerHeight = (int) Theme.getDimension(R.dimen.addon_shortcut_panel_icon_container_height_inland);
            this.iconSize = Theme.getFloatDimension(R.dimen.addon_shortcut_panel_icon_size_inland);
            this.iconLeft = Theme.getFloatDimension(R.dimen.addon_shortcut_panel_icon_left_inland);
            this.iconTop = Theme.getFloatDimension(R.dimen.addon_shortcut_panel_icon_top_inland);
        } else {
            this.containerWidth = (int) Theme.getDimension(R.dimen.addon_shortcut_panel_icon_container_width);
            this.containerHeight = (int) Theme.getDimension(R.dimen.addon_shortcut_panel_icon_container_height);
            this.iconSize = Theme.getFloatDimension(R.dimen.addon_shortcut_panel_icon_size);
            this.iconLeft = Theme.getFloatDimension(R.dimen.addon_shortcut_panel_icon_left);
            this.iconTop = Theme.getFloatDimension(R.dimen.addon_shortcut_panel_icon_top);
        }
        this.newFlagMarginRight = Theme.getFloatDimension(R.dimen.addon_shortcut_panel_icon_new_flag_margin_right);
        this.newFlagMarginTop = Theme.getFloatDimension(R.dimen.addon_shortcut_panel_icon_new_flag_margin_top);
        this.iconMatrix = new Matrix();
    }

    @Override // android.view.View
    protected final void onMeasure(int i, int i2) {
        // The parent's measure specs are ignored; the cell always reports the themed container
        // size.
        setMeasuredDimension(this.containerWidth, this.containerHeight);
    }

    @Override // android.view.View
    protected final void onDraw(Canvas canvas) {
        Bitmap recommendFlag;
        if (this.iconBitmap != null) {
            // save and restore keep each translate local, so the flag's position is measured from
            // the view origin, not from the icon offset.
            canvas.save();
            canvas.translate(this.iconLeft, this.iconTop);
            canvas.drawBitmap(this.iconBitmap, this.iconMatrix, ShortcutItemView.bitmapPaint);
            canvas.restore();
        }
        if (this.owner.recommendBitmap != null) {
            canvas.save();
            recommendFlag = this.owner.recommendBitmap;
            // Right-aligns the flag: with container width 80, right margin 4 and a flag 20 pixels
            // wide, its left edge sits at x = 56.
            canvas.translate((this.containerWidth - this.newFlagMarginRight) - recommendFlag.getWidth(),
                             this.newFlagMarginTop);
            canvas.drawBitmap(recommendFlag, 0.0f, 0.0f, ShortcutItemView.overlayPaint);
            canvas.restore();
        }
    }
}
