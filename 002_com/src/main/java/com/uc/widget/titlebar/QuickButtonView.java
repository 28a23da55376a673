/*
 * Draws the small button in the address bar in one of two modes, fixed at construction by
 * SettingModel.isInternationalVersion(). In international mode a QuickButtonAnimator draws a frame
 * bitmap, and an optional QuickButtonAddon draws a supplied icon over a background bitmap. Both
 * share the view's bounds Rect, which onDraw refreshes before they draw, and both request redraws
 * through an InvalidateAdapter. In the other mode the view only draws a square barcode icon
 * centered in itself, and the animation and add-on methods do nothing.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.lowend.LowEndOptimizer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.ViewUtils;

public final class QuickButtonView extends View {
    /**
     * Created by the first non-null setAddonIcon call in international mode; while null, onDraw
     * draws only the animator.
     */
    public QuickButtonAddon addonView;
    /**
     * Created only in international mode and left null otherwise, so every use sits behind
     * internationalVersion.
     */
    QuickButtonAnimator animator;
    Drawable barcodeIcon;
    private int buttonHeight;
    private int buttonWidth;
    /**
     * Shared by reference with the animator and add-on, so resetting it in onDraw changes the area
     * they draw into.
     */
    private Rect bounds = new Rect();
    /**
     * Centered area for the add-on icon, recomputed on each onDraw.
     */
    private Rect addonBounds = new Rect();
    public boolean internationalVersion = false;
    private InvalidateListener invalidateListener = new InvalidateAdapter(this);

    public QuickButtonView(Context context) {
        super(context);
        this.internationalVersion = SettingModel.isInternationalVersion();
        ResourceStrings resources = ResourceManager.getInstance().getResourceStrings();
        if (this.internationalVersion) {
            Bitmap frameBitmap = ResourceStrings.getBitmap("addressbar_quickbutton_normal_frame.png");
            this.buttonWidth = (int) ResourceStrings.getDimension(R.dimen.address_quick_button_width);
            this.buttonHeight = (int) ResourceStrings.getDimension(R.dimen.address_quick_button_height);
            this.animator = new QuickButtonAnimator(frameBitmap, this.buttonWidth, this.buttonHeight, this.bounds);
            this.animator.setInvalidateListener(this.invalidateListener);
            return;
        }
        if (ViewUtils.isTabletScreen()) {
            this.barcodeIcon = resources.getHighResDrawable("siri_url_list_icon_qrcode.720p.png");
        } else {
            this.barcodeIcon = resources.getDrawable("siri_url_list_icon_qrcode.png");
        }
        this.buttonWidth = (int) ResourceStrings.getDimension(R.dimen.address_barcode_width);
        // The barcode button is square.
        this.buttonHeight = this.buttonWidth;
    }

    public final void setAddonIcon(Bitmap bitmap) {
        // Ignored outside international mode and for a null bitmap.
        if (this.internationalVersion && bitmap != null) {
            ResourceManager.getInstance().getResourceStrings();
            if (this.addonView == null) {
                this.addonView = new QuickButtonAddon(this.bounds);
                this.addonView.setInvalidateListener(this.invalidateListener);
            }
            QuickButtonAddon quickButtonAddon = this.addonView;
            quickButtonAddon.icon = bitmap;
            quickButtonAddon.background = ResourceStrings.getBitmap("addressbar_quickbutton_addon_newinstall_bg.png");
            // With animations off in settings, the icon appears on the next redraw without
            // animating.
            if (SettingModel.getBooleanValueByKey("AnimationIsOpen", false)) {
                this.addonView.startAnimation();
            } else {
                invalidate();
            }
        }
    }

    public final void updateAnimation(boolean requiresInvalidate, boolean fullScreen) {
        if (this.internationalVersion) {
            // Animations off in settings, or a low-end device, turn every call into an immediate
            // finish.
            if (!SettingModel.getBooleanValueByKey("AnimationIsOpen", false) || LowEndOptimizer.getInstance().isLowEnd()) {
                requiresInvalidate = false;
            }
            // With animation allowed, full screen plays forward and leaving it plays reversed.
            // Without it, full screen jumps to the reversed end and leaving it jumps to the
            // forward end.
            if (fullScreen) {
                if (requiresInvalidate) {
                    this.animator.setReversed(false);
                    this.animator.animate();
                    return;
                }
                this.animator.setReversed(true);
                this.animator.finish();
                return;
            }
            if (requiresInvalidate) {
                this.animator.setReversed(true);
                this.animator.animate();
            } else {
                this.animator.setReversed(false);
                this.animator.finish();
            }
        }
    }

    @Override // android.view.View
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.internationalVersion) {
            this.bounds.set(0, 0, getWidth(), getHeight());
            this.animator.draw(canvas);
            if (this.addonView != null) {
                if (this.internationalVersion) {
                    ResourceManager.getInstance().getResourceStrings();
                    int width = getWidth();
                    int height = getHeight();
                    int iconSize = (int) ResourceStrings.getDimension(R.dimen.address_quick_button_newinstall_addon_icon_size);
                    // A 100-wide view with a 40 px icon gives left 30 and width 40, so bounds 30
                    // to 70; a 30-wide view gives left -5, clamped to 0, keeping width 30.
                    int left = (width - iconSize) / 2;
                    int top = (height - iconSize) / 2;
                    // Center the icon; if it does not fit, use the whole view along that axis
                    if (left < 0) {
                        left = 0;
                    } else {
                        width = iconSize;
                    }
                    if (top < 0) {
                        top = 0;
                    } else {
                        height = iconSize;
                    }
                    this.addonBounds.set(left, top, left + width, height + top);
                }
                QuickButtonAddon addon = this.addonView;
                Rect targetBounds = this.addonBounds;
                // Points the add-on at the new area, then copies its recomputed layout rect into
                // the rect it draws with.
                if (targetBounds != null) {
                    addon.bounds = targetBounds;
                    addon.updateLayout();
                    addon.drawRect.set(addon.layoutRect);
                }
                this.addonView.draw(canvas);
                return;
            }
            return;
        }
        if (this.barcodeIcon != null) {
            this.bounds.left = 0 + ((getWidth() - this.buttonWidth) / 2);
            this.bounds.right = this.bounds.left + this.buttonWidth;
            // buttonHeight equals buttonWidth in this mode, so centering vertically by the width
            // gives the same result.
            this.bounds.top = 0 + ((getHeight() - this.buttonWidth) / 2);
            this.bounds.bottom = this.bounds.top + this.buttonHeight;
            this.barcodeIcon.setBounds(this.bounds);
            this.barcodeIcon.draw(canvas);
        }
    }
}
