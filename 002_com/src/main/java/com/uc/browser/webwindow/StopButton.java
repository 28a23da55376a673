/*
 * A draggable stop button that remembers its dragged position per orientation in static fields
 * shared by all instances. The first constructor call loads the four coordinates from
 * WebWindowView.preferences, and every later instance reuses them. setTopPosition applies the
 * saved pair, or a default at left margin 0 and the given top. handleDrag copies the margins back
 * into the statics after drag moves and raises needsSave, which nothing in this class clears.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

final class StopButton extends DragImageButton {

    /**
     * Saved landscape left margin; -1 marks no value. The two vertical fields hold the portrait
     * margins the same way.
     */
    static float savedHorizontalX;

    static float savedHorizontalY;

    static float savedVerticalX;

    static float savedVerticalY;

    /**
     * Stays true until the preferences load finishes; an exception partway through leaves it true,
     * so the next constructor retries.
     */
    static boolean needsLoad;

    /**
     * Raised whenever the saved statics change.
     */
    static boolean needsSave;

    static {
        StopButton.savedHorizontalX = -1.0f;
        StopButton.savedHorizontalY = -1.0f;
        StopButton.savedVerticalX = -1.0f;
        StopButton.savedVerticalY = -1.0f;
        StopButton.needsLoad = true;
        StopButton.needsSave = false;
    }

    public StopButton(Context context, RelativeLayout.LayoutParams params) {
        super(context, params);
        try {
            if (StopButton.needsLoad) {
                // 存储的值以 -123 的倍数编码
                StopButton.savedHorizontalX = (float) WebWindowView.preferences.getInt(WebWindowView.toPrefKey("STOPBTN_H_X"), -1);
                // The -1 default for a missing key stays as the no-value marker. Any other int is
                // divided by -123, so -615 becomes 5.0, and a stored 123 also becomes -1 and reads
                // as absent.
                if (StopButton.savedHorizontalX != -1f) {
                    StopButton.savedHorizontalX /= -123f;
                }
                StopButton.savedHorizontalY = (float) WebWindowView.preferences.getInt(WebWindowView.toPrefKey("STOPBTN_H_Y"), -1);
                if (StopButton.savedHorizontalY != -1f) {
                    StopButton.savedHorizontalY /= -123f;
                }
                StopButton.savedVerticalX = (float) WebWindowView.preferences.getInt(WebWindowView.toPrefKey("STOPBTN_V_X"), -1);
                if (StopButton.savedVerticalX != -1f) {
                    StopButton.savedVerticalX /= -123f;
                }
                StopButton.savedVerticalY = (float) WebWindowView.preferences.getInt(WebWindowView.toPrefKey("STOPBTN_V_Y"), -1);
                if (StopButton.savedVerticalY != -1f) {
                    StopButton.savedVerticalY /= -123f;
                }
                StopButton.needsLoad = false;
            }
            // Applies the saved margins for the current orientation and sets its flag, which
            // setTopPosition checks before storing defaults as the saved pair.
            int orientationType = com.uc.util.ui.ViewUtils.orientationType();
            if (orientationType == 2) {
                // Both coordinates must be present; otherwise the caller's margins stay.
                if (((int) StopButton.savedHorizontalX != -1)
                        && ((int) StopButton.savedHorizontalY != -1)) {
                    this.layoutParams.leftMargin = (int) StopButton.savedHorizontalX;
                    this.layoutParams.topMargin = (int) StopButton.savedHorizontalY;
                    this.landscapeSaved = true;
                }
            } else if (orientationType == 1) {
                if (((int) StopButton.savedVerticalX != -1)
                        && ((int) StopButton.savedVerticalY != -1)) {
                    this.layoutParams.leftMargin = (int) StopButton.savedVerticalX;
                    this.layoutParams.topMargin = (int) StopButton.savedVerticalY;
                    this.portraitSaved = true;
                }
            }
        } catch (Throwable t) {
            // ignore
        }
    }

    /**
     * Uses the saved margins for the current orientation when both coordinates exist. Otherwise it
     * pins the button to left margin 0 at the given top. If this instance has its flag for that
     * orientation and nothing is saved, (0, topPosition) becomes the saved pair; a topPosition of
     * 120 stores 0 and 120, and later calls keep them. Types other than 1 and 2 leave the margins
     * alone.
     */
    public final void setTopPosition(int topPosition) {
        int orientationType = com.uc.util.ui.ViewUtils.orientationType();
        if (orientationType == 2) {
            if (((int) StopButton.savedHorizontalX != -1)
                    && ((int) StopButton.savedHorizontalY != -1)) {
                this.layoutParams.leftMargin = (int) StopButton.savedHorizontalX;
                this.layoutParams.topMargin = (int) StopButton.savedHorizontalY;
            } else {
                this.layoutParams.leftMargin = 0;
                this.layoutParams.topMargin = topPosition;
                if (this.landscapeSaved) {
                    StopButton.savedHorizontalX = (float) this.layoutParams.leftMargin;
                    StopButton.savedHorizontalY = (float) this.layoutParams.topMargin;
                    StopButton.needsSave = true;
                }
            }
        } else if (orientationType == 1) {
            if (((int) StopButton.savedVerticalX != -1)
                    && ((int) StopButton.savedVerticalY != -1)) {
                this.layoutParams.leftMargin = (int) StopButton.savedVerticalX;
                this.layoutParams.topMargin = (int) StopButton.savedVerticalY;
                return;
            } else {
                this.layoutParams.leftMargin = 0;
                this.layoutParams.topMargin = topPosition;
                if (this.portraitSaved) {
                    StopButton.savedVerticalX = (float) this.layoutParams.leftMargin;
                    StopButton.savedVerticalY = (float) this.layoutParams.topMargin;
                    StopButton.needsSave = true;
                    return;
                }
            }
        }
    }

    @Override
    public final void handleDrag(MotionEvent motionEvent, Rect rect) {
        // super runs first so the margins hold this move's clamped values before they are copied.
        super.handleDrag(motionEvent, rect);
        // Copies the margins on every move, including moves within the slop that left them
        // unchanged. The flag check skips orientations this instance has never dragged or
        // restored.
        if ((motionEvent.getAction() == MotionEvent.ACTION_MOVE)
                && (this.layoutParams != null)) {
            int orientationType = com.uc.util.ui.ViewUtils.orientationType();
            if ((orientationType == 2) && (this.landscapeSaved)) {
                StopButton.savedHorizontalX = (float) this.layoutParams.leftMargin;
                StopButton.savedHorizontalY = (float) this.layoutParams.topMargin;
                StopButton.needsSave = true;
            } else if ((orientationType == 1) && (this.portraitSaved)) {
                StopButton.savedVerticalX = (float) this.layoutParams.leftMargin;
                StopButton.savedVerticalY = (float) this.layoutParams.topMargin;
                StopButton.needsSave = true;
            }
        }
    }

}
