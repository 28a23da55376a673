/*
 * A draggable button that remembers its dragged position per orientation in static fields shared
 * by all instances, so a new button reuses the last spot. The first constructor call loads the
 * four coordinates from WebWindowView.preferences, and later instances reuse the static values.
 * The constructor and setPosition apply a saved pair when both coordinates are present and use
 * defaults otherwise. handleDrag copies the margins back into the statics after drag moves and
 * raises needsSave; nothing in this class clears needsSave or writes the preferences.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

final class FullscreenButton extends DragImageButton {

    /**
     * Saved landscape left margin; -1 means no saved value. The two vertical fields hold the
     * portrait margins the same way.
     */
    static float savedHorizontalX;

    static float savedHorizontalY;

    static float savedVerticalX;

    static float savedVerticalY;

    /**
     * Stays true until a load finishes, so an exception partway through leaves it true and the
     * next constructor tries again.
     */
    static boolean needsLoad;

    /**
     * Raised whenever the saved statics change.
     */
    static boolean needsSave;

    static {
        FullscreenButton.savedHorizontalX = -1.0f;
        FullscreenButton.savedHorizontalY = -1.0f;
        FullscreenButton.savedVerticalX = -1.0f;
        FullscreenButton.savedVerticalY = -1.0f;
        FullscreenButton.needsLoad = true;
        FullscreenButton.needsSave = false;
    }

    public FullscreenButton(Context context,
            RelativeLayout.LayoutParams params) {
        super(context, params);
        try {
            if (FullscreenButton.needsLoad) {
                // 存储的值以 -123 的倍数编码
                FullscreenButton.savedHorizontalX = (float) WebWindowView.preferences.getInt(WebWindowView.toPrefKey("FULLSCREENBTN_H_X"), -1);
                // A missing key returns the -1 default, which is kept as the no-value marker. Any
                // other stored int is divided by -123, so -1230 becomes 10.0, and a stored 123
                // also becomes -1 and reads as absent.
                if (FullscreenButton.savedHorizontalX != -1f) {
                    FullscreenButton.savedHorizontalX /= -123f;
                }
                FullscreenButton.savedHorizontalY = (float) WebWindowView.preferences.getInt(WebWindowView.toPrefKey("FULLSCREENBTN_H_Y"), -1);
                if (FullscreenButton.savedHorizontalY != -1f) {
                    FullscreenButton.savedHorizontalY /= -123f;
                }
                FullscreenButton.savedVerticalX = (float) WebWindowView.preferences.getInt(WebWindowView.toPrefKey("FULLSCREENBTN_V_X"), -1);
                if (FullscreenButton.savedVerticalX != -1f) {
                    FullscreenButton.savedVerticalX /= -123f;
                }
                FullscreenButton.savedVerticalY = (float) WebWindowView.preferences.getInt(WebWindowView.toPrefKey("FULLSCREENBTN_V_Y"), -1);
                if (FullscreenButton.savedVerticalY != -1f) {
                    FullscreenButton.savedVerticalY /= -123f;
                }
                FullscreenButton.needsLoad = false;
            }
            // Applies the saved pair for the current orientation and sets that orientation's flag,
            // which setPosition checks before storing defaults as the saved pair.
            int orientationType = com.uc.util.ui.ViewUtils.orientationType();
            if (orientationType == 2) {
                // Both coordinates must be present; a -1 in either leaves the caller's margins as
                // they are.
                if (((int) FullscreenButton.savedHorizontalX != -1)
                        && ((int) FullscreenButton.savedHorizontalY != -1)) {
                    this.layoutParams.leftMargin = (int) FullscreenButton.savedHorizontalX;
                    this.layoutParams.topMargin = (int) FullscreenButton.savedHorizontalY;
                    this.landscapeSaved = true;
                }
            } else if (orientationType == 1) {
                if (((int) FullscreenButton.savedVerticalX != -1)
                        && ((int) FullscreenButton.savedVerticalY != -1)) {
                    this.layoutParams.leftMargin = (int) FullscreenButton.savedVerticalX;
                    this.layoutParams.topMargin = (int) FullscreenButton.savedVerticalY;
                    this.portraitSaved = true;
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Uses the saved margins for the current orientation, or the given defaults when either
     * coordinate is missing. If this instance has its flag for that orientation and nothing is
     * saved, the defaults become the saved pair. For example, landscape defaults (40, 200) are
     * stored as 40 and 200, and later calls keep them even if the defaults change. Orientation
     * types other than 1 and 2 leave the margins unchanged.
     */
    public final void setPosition(int defaultLeft, int defaultTop) {
        int orientationType = com.uc.util.ui.ViewUtils.orientationType();
        if (orientationType == 2) {
            if (((int) FullscreenButton.savedHorizontalX != -1)
                    && ((int) FullscreenButton.savedHorizontalY != -1)) {
                this.layoutParams.leftMargin = (int) FullscreenButton.savedHorizontalX;
                this.layoutParams.topMargin = (int) FullscreenButton.savedHorizontalY;
            } else {
                this.layoutParams.leftMargin = defaultLeft;
                this.layoutParams.topMargin = defaultTop;
                if (this.landscapeSaved) {
                    FullscreenButton.savedHorizontalX = (float) this.layoutParams.leftMargin;
                    FullscreenButton.savedHorizontalY = (float) this.layoutParams.topMargin;
                    FullscreenButton.needsSave = true;
                }
            }
        } else if (orientationType == 1) {
            if (((int) FullscreenButton.savedVerticalX != -1)
                    && ((int) FullscreenButton.savedVerticalY != -1)) {
                this.layoutParams.leftMargin = (int) FullscreenButton.savedVerticalX;
                this.layoutParams.topMargin = (int) FullscreenButton.savedVerticalY;
                return;
            } else {
                this.layoutParams.leftMargin = defaultLeft;
                this.layoutParams.topMargin = defaultTop;
                if (this.portraitSaved) {
                    FullscreenButton.savedVerticalX = (float) this.layoutParams.leftMargin;
                    FullscreenButton.savedVerticalY = (float) this.layoutParams.topMargin;
                    FullscreenButton.needsSave = true;
                    return;
                }
            }
        }
    }

    @Override
    public final void handleDrag(MotionEvent motionEvent, Rect rect) {
        // super runs first so the margins already hold this move's clamped values before they are
        // copied.
        super.handleDrag(motionEvent, rect);
        // Copies the margins on every move event, including moves still within the slop that left
        // them unchanged. The flag check skips any orientation this instance has never dragged or
        // restored.
        if ((motionEvent.getAction() == MotionEvent.ACTION_MOVE)
                && (this.layoutParams != null)) {
            int orientationType = com.uc.util.ui.ViewUtils.orientationType();
            if ((orientationType == 2) && (this.landscapeSaved)) {
                FullscreenButton.savedHorizontalX = (float) this.layoutParams.leftMargin;
                FullscreenButton.savedHorizontalY = (float) this.layoutParams.topMargin;
                FullscreenButton.needsSave = true;
            } else if ((orientationType == 1) && (this.portraitSaved)) {
                FullscreenButton.savedVerticalX = (float) this.layoutParams.leftMargin;
                FullscreenButton.savedVerticalY = (float) this.layoutParams.topMargin;
                FullscreenButton.needsSave = true;
            }
        }
    }

}
