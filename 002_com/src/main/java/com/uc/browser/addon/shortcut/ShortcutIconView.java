/*
 * Draws one shortcut cell at a fixed themed size and layers up to three bitmaps: the shortcut
 * icon, a switcher badge and a new marker in the top-right corner. The constructor reads the
 * inland or international dimensions once, based on SettingModel.isInternationalVersion().
 * iconBitmap, switcherBitmap and both matrices are package-visible fields with no setters here.
 * setNewFlag toggles the marker and loads its bitmap, when first needed, into the static
 * ShortcutItemView.cachedBitmap that every instance shares. onDraw paints in a fixed order, so the
 * marker always sits on top.
 */
package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;

final class ShortcutIconView extends View {
    final ShortcutPanelContainer panel;
    
    Bitmap iconBitmap;
    
    Bitmap switcherBitmap;
    
    private boolean newFlag;
    
    private int containerWidth;
    
    private int containerHeight;
    
    float iconSize;
    
    float iconLeft;
    
    float iconTop;
    
    float switcherSize;
    
    private float switcherLeft;
    
    private float switcherTop;
    
    private float newFlagMarginRight;
    
    private float newFlagMarginTop;
    
    /**
     * Both matrices start as identity, so an unscaled bitmap is drawn at its own size.
     */
    Matrix iconMatrix;
    Matrix switcherMatrix;

    public ShortcutIconView(ShortcutPanelContainer container, Context context) {
        super(context);
        this.newFlag = false;
        this.panel = container;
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
        this.switcherSize = Theme.getFloatDimension(R.dimen.addon_shortcut_panel_switcher_size);
        if (SettingModel.isInternationalVersion()) {
            this.switcherLeft = Theme.getFloatDimension(R.dimen.addon_shortcut_panel_switcher_left);
            this.switcherTop = Theme.getFloatDimension(R.dimen.addon_shortcut_panel_switcher_top);
        } else {
            this.switcherLeft = Theme.getFloatDimension(R.dimen.addon_shortcut_panel_switcher_left_inland);
            this.switcherTop = Theme.getFloatDimension(R.dimen.addon_shortcut_panel_switcher_top_inland);
        }
        this.newFlagMarginRight = Theme.getFloatDimension(R.dimen.addon_shortcut_panel_icon_new_flag_margin_right);
        this.newFlagMarginTop = Theme.getFloatDimension(R.dimen.addon_shortcut_panel_icon_new_flag_margin_top);
        this.iconMatrix = new Matrix();
        this.switcherMatrix = new Matrix();
    }

    @Override // android.view.View
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored; the view always reports the themed container size.
        setMeasuredDimension(this.containerWidth, this.containerHeight);
    }
    
    public final void setNewFlag(boolean newFlag) {
        Theme homepageTheme = ThemeManager.getInstance().getTheme();
        // Turning the flag off leaves the shared bitmap cached for other cells.
        this.newFlag = newFlag;
        // The marker bitmap is loaded only when the flag is turned on and the shared cache is
        // empty; later instances reuse it. The cast assumes the theme drawable is a
        // BitmapDrawable. A null drawable leaves the cache empty, so the marker is not drawn.
        if (this.newFlag && ShortcutItemView.cachedBitmap == null) {
            Drawable newIcon = homepageTheme.getDrawable("addon_shortcut_panel_item_new.png");
            if (newIcon != null) {
                ShortcutItemView.cachedBitmap = ((BitmapDrawable) newIcon).getBitmap();
            }
        }
    }

    @Override // android.view.View
    protected final void onDraw(Canvas canvas) {
        if (this.iconBitmap != null) {
            canvas.save();
            canvas.translate(this.iconLeft, this.iconTop);
            canvas.drawBitmap(this.iconBitmap, this.iconMatrix, ShortcutItemView.bitmapPaint);
            canvas.restore();
        }
        // Recycled bitmaps are skipped rather than drawn for both the switcher and the marker; the
        // icon has only a null check.
        if (this.switcherBitmap != null && !this.switcherBitmap.isRecycled()) {
            canvas.save();
            canvas.translate(this.switcherLeft, this.switcherTop);
            canvas.drawBitmap(this.switcherBitmap, this.switcherMatrix, ShortcutItemView.bitmapPaint);
            canvas.restore();
        }
        if (this.newFlag && ShortcutItemView.cachedBitmap != null
            && !ShortcutItemView.cachedBitmap.isRecycled()) {
            canvas.save();
            float imageWidth = ShortcutItemView.cachedBitmap.getWidth();
            // Right-aligned as in RecommendIconView: with container width 80, right margin 4 and a
            // marker 16 pixels wide, its left edge sits at x = 60.
            canvas.translate((this.containerWidth - this.newFlagMarginRight - imageWidth), this.newFlagMarginTop);
            canvas.drawBitmap(ShortcutItemView.cachedBitmap, 0.0F, 0.0F, ShortcutItemView.bitmapPaint);
            canvas.restore();
        }
    }
}
