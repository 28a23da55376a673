package com.uc.browser.guide.pager.widget;

import android.graphics.Bitmap;

import com.uc.browser.guide.pager.BitmapCache;

/**
 * A guide page's button: an image that shows its pressed picture while pressed and tells its
 * listener when it is tapped.
 */
public final class PressButton extends PageAnimator {
    private final String pressedPath;
    private Bitmap pressedBitmap;
    private boolean pressed;
    private ButtonClickListener listener;

    private PressButton(String normalPath, String pressedPath) {
        super(normalPath);
        this.pressedPath = pressedPath;
    }

    public static PressButton fromImages(String normalPath, String pressedPath) {
        return new PressButton(normalPath, pressedPath);
    }

    @Override
    public final PageAnimator prepare() {
        super.prepare();
        if (pressedBitmap == null && pressedPath != null) {
            pressedBitmap = BitmapCache.loadImage(pressedPath);
        }
        return this;
    }

    public final void setOnClickListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    public final void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public final boolean isPressed() {
        return pressed;
    }

    public final void performClick() {
        if (listener != null) {
            listener.onClick(this);
        }
    }

    @Override
    protected final Bitmap currentBitmap() {
        return pressed && pressedBitmap != null ? pressedBitmap : bitmap;
    }
}
