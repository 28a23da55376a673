/*
 * Draws a full-screen tip over a mask colour: the quick button at the spot of the address bar's
 * quick button, a tip image, a connecting line, and a know button. The know button shows its
 * pressed image while a press started inside it is active. All bounds are set once in the
 * constructor from the screen width and dimension resources, and onDraw never recomputes them.
 * Releasing or cancelling after such a press plays a click sound and calls applyState on the
 * owning StateView.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;

public final class GuideTipView extends View
{
    final StateView panel;
    private Drawable knowNormalDrawable;
    private Drawable knowPressedDrawable;
    private Drawable lineDrawable;
    private Drawable quickDrawable;
    private Drawable tipDrawable;
    /**
     * True from a DOWN inside knobBounds until the next UP or CANCEL.
     */
    private boolean pressed;
    /**
     * Hit area of the know button, also used as the bounds of both its drawables.
     */
    private Rect knobBounds;
    private int maskColor;
    
    public GuideTipView(final StateView panel, final Context context) {
        super(context);
        this.knobBounds = new Rect();
        this.maskColor = 0;
        this.panel = panel;
        final ResourceManager resourceManager = ResourceManager.getInstance();
        final ResourceStrings theme = resourceManager.getTheme();
        this.tipDrawable = theme.getDrawable("guide_addon_tip.png");
        this.knowNormalDrawable = theme.getDrawable("guide_addon_btn_know_normal.png");
        this.knowPressedDrawable = theme.getDrawable("guide_addon_btn_know_pressed.png");
        this.lineDrawable = theme.getDrawable("guide_addon_line.png");
        this.maskColor = ResourceStrings.getColor("mask_bg_color");
        this.quickDrawable = theme.getDrawable("guide_addon_btn_quick.png");
        final int quickWidth = (int)ResourceStrings.getDimension(R.dimen.address_quick_button_width);
        final int barPadding = (int)ResourceStrings.getDimension(R.dimen.address_bar_top_bottom_padding);
        // Address bar height minus top and bottom padding. For example, height 48 with padding 6
        // gives 36.
        final int barInnerHeight = (int)ResourceStrings.getDimension(R.dimen.address_bar_height) - barPadding * 2;
        // Right-aligned: the left edge sits quickWidth plus padding4 in from the screen's right
        // edge. For example, width 720, quickWidth 60 and padding4 10 give 650.
        final int quickLeft = DeviceInfo.screenWidth - quickWidth - (int)ResourceStrings.getDimension(R.dimen.address_padding4);
        final Rect rect = new Rect();
        rect.set(quickLeft, barPadding, quickWidth + quickLeft, barInnerHeight + barPadding);
        final int centerX = rect.centerX();
        final int centerY = rect.centerY();
        final float quickSourceWidth = ResourceStrings.getDimension(R.dimen.userguide_addon_btn_quick_width);
        // Scale the quick button height to the address bar button width.
        final float quickHeight = ResourceStrings.getDimension(R.dimen.userguide_addon_btn_quick_height) * quickWidth / quickSourceWidth;
        // Centres the drawable on the address-bar rect. A 40x30 source scaled to width 60 gives
        // height 45. With centre (680,24) the top-left is (650,1.5), and the int casts make the
        // bounds (650,1,710,46).
        final float quickX = centerX - quickWidth / 2.0f;
        final float quickY = centerY - quickHeight / 2.0f;
        this.quickDrawable.setBounds((int)quickX, (int)quickY, (int)(quickWidth + quickX), (int)(quickY + quickHeight));
        final float knowHeight = ResourceStrings.getDimension(R.dimen.userguide_addon_btn_know_height);
        final float knowWidth = ResourceStrings.getDimension(R.dimen.userguide_addon_btn_know_width);
        // The know button, tip and line are right-aligned the same way, by subtracting width and
        // right margin from the screen width. Their tops are their top margins.
        final float knowX = DeviceInfo.screenWidth - knowWidth - ResourceStrings.getDimension(R.dimen.userguide_addon_btn_know_margin_right);
        final float knowY = ResourceStrings.getDimension(R.dimen.userguide_addon_btn_know_margin_top) + 0.0f;
        this.knobBounds.set((int)knowX, (int)knowY, (int)(knowWidth + knowX), (int)(knowHeight + knowY));
        this.knowNormalDrawable.setBounds(this.knobBounds);
        this.knowPressedDrawable.setBounds(this.knobBounds);
        final float tipWidth = ResourceStrings.getDimension(R.dimen.userguide_addon_tip_width);
        final float tipHeight = ResourceStrings.getDimension(R.dimen.userguide_addon_tip_height);
        final float tipX = DeviceInfo.screenWidth - tipWidth - ResourceStrings.getDimension(R.dimen.userguide_addon_tip_margin_right);
        final float tipY = ResourceStrings.getDimension(R.dimen.userguide_addon_tip_margin_top) + 0.0f;
        this.tipDrawable.setBounds((int)tipX, (int)tipY, (int)(tipWidth + tipX), (int)(tipHeight + tipY));
        final float lineWidth = ResourceStrings.getDimension(R.dimen.userguide_addon_line_width);
        final float lineHeight = ResourceStrings.getDimension(R.dimen.userguide_addon_line_height);
        final float lineX = DeviceInfo.screenWidth - lineWidth - ResourceStrings.getDimension(R.dimen.userguide_addon_line_margin_right);
        final float lineY = ResourceStrings.getDimension(R.dimen.userguide_addon_line_margin_top);
        this.lineDrawable.setBounds((int)lineX, (int)lineY, (int)(lineWidth + lineX), (int)(lineHeight + lineY));
    }
    
    @Override
    protected final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Drawn in order: mask, quick button, tip, line, then one of the two know images, so the
        // know button ends up on top.
        canvas.drawColor(this.maskColor);
        this.quickDrawable.draw(canvas);
        this.tipDrawable.draw(canvas);
        this.lineDrawable.draw(canvas);
        if (this.pressed) {
            this.knowPressedDrawable.draw(canvas);
            return;
        }
        this.knowNormalDrawable.draw(canvas);
    }
    
    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        final float x = motionEvent.getX();
        final float y = motionEvent.getY();
        final int action = motionEvent.getAction();
        // Actions 0, 1 and 3 are DOWN, UP and CANCEL. Only the press is hit-tested. After a press
        // inside the button, an UP anywhere, or a CANCEL, calls applyState.
        if (action == 0) {
            if (this.knobBounds.contains((int)x, (int)y)) {
                this.pressed = true;
                this.invalidate();
            }
        }
        else if (1 == action || 3 == action) {
            if (this.pressed) {
                this.pressed = false;
                this.invalidate();
                this.playSoundEffect(0);
                this.panel.applyState();
            }
        }
        // Returns true for every event, so this view receives the rest of each gesture.
        return true;
    }
}
