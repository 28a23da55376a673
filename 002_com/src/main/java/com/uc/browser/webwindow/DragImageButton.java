/*
 * An image button the user can drag inside a given rectangle, moving both its drawn position and
 * its RelativeLayout margins so the new spot survives the next layout. The owner passes each touch
 * event to handleDrag together with the allowed bounds. A down inside the button arms the drag,
 * moves past the touch slop shift it, and up, cancel or outside end it. Per-orientation flags
 * record that the user has moved it, and subclasses read them to decide whether to store the
 * position.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.uc.AppFlags;

class DragImageButton extends ImageButton {

    /**
     * Set by a down that lands inside the button; moves are ignored while it is false.
     */
    boolean pressed;
    
    /**
     * Set once a move passes the slop and cleared on each down; up does not reset it.
     */
    boolean moved;

    /**
     * 竖屏下位置已被拖动
     */
    protected boolean portraitSaved;

    /**
     * 横屏下位置已被拖动
     */
    protected boolean landscapeSaved;

    /**
     * Adjusted together with each drag; when null, only the view's frame moves.
     */
    protected RelativeLayout.LayoutParams layoutParams;

    /**
     * Raw screen position of the drag anchor; it is advanced by the applied (clamped) delta rather
     * than set to the finger position.
     */
    private float lastRawX;

    private float lastRawY;

    private final int touchSlop = AppFlags.touchSlop;

    public DragImageButton(Context context, RelativeLayout.LayoutParams params) {
        super(context);

        layoutParams = params;
    }

    /**
     * 按触摸事件在 layoutRect 内拖动按钮，并同步更新布局边距
     */
    public void handleDrag(MotionEvent motionEvent, Rect layoutRect) {
        // A null event or a hidden button clears both flags, so a later move cannot continue an
        // old drag.
        if ((motionEvent == null) || (getVisibility() != View.VISIBLE)) {
            pressed = false;
            moved = false;
            return;
        }

        int action = motionEvent.getAction();

        switch (action) {
        // ACTION_DOWN. The hit test compares event x/y with the button's frame, which is in parent
        // coordinates, so the event must be in the parent's space.
        case 0:
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            if (x >= getLeft() && x < getRight() && y >= getTop()
                    && y < getBottom()) {
                lastRawX = motionEvent.getRawX();
                lastRawY = motionEvent.getRawY();
                pressed = true;
            } else {
                pressed = false;
            }
            moved = false;
            break;
        // ACTION_UP, ACTION_CANCEL and ACTION_OUTSIDE only clear pressed; moved keeps its value.
        case 1:
        case 3:
        case 4:
            pressed = false;
            break;
        case 2:
            if (pressed) {
                float offsetX = motionEvent.getRawX();
                float offsetY = motionEvent.getRawY();
                // Raw screen coordinates are used so the button's own movement does not shift the
                // reference point.
                int deltaX = (int) (offsetX - lastRawX);
                int deltaY = (int) (offsetY - lastRawY);
                // A move within the slop does nothing and leaves the anchor unchanged, so small
                // moves add up. With a slop of 8, two moves of 5 pixels shift the button 10 pixels
                // on the second event.
                if (Math.abs(deltaX) > touchSlop
                        || Math.abs(deltaY) > touchSlop) {
                    if (!moved) {
                        moved = true;
                    }
                    int left = getLeft() + deltaX;
                    int top = getTop() + deltaY;
                    int right = left + getWidth();
                    int bottom = top + getHeight();
                    // Each clamp replaces the delta so that edge lands exactly on the bound. With
                    // left 10, bound 0 and delta -30, left becomes -20, so the delta becomes 0 -
                    // 10 = -10. The left and top clamps run last and win if the button is larger
                    // than the rectangle.
                    if (right >= layoutRect.right) {
                        deltaX = layoutRect.right - getRight();
                    }

                    if (left < layoutRect.left) {
                        deltaX = layoutRect.left - getLeft();
                    }

                    if (bottom >= layoutRect.bottom) {
                        deltaY = layoutRect.bottom - getBottom();
                    }

                    if (top < layoutRect.top) {
                        deltaY = layoutRect.top - getTop();
                    }

                    // Because the anchor moves only by the clamped delta, a finger pushed past an
                    // edge must come back past that overshoot before the button follows it again.
                    lastRawX = lastRawX + (float) deltaX;
                    lastRawY = lastRawY + (float) deltaY;
                    offsetLeftAndRight(deltaX);
                    offsetTopAndBottom(deltaY);

                    if (layoutParams != null) {
                        // The margins follow the same delta so a re-layout keeps the dragged
                        // position; each margin is floored at 0.
                        layoutParams.leftMargin = deltaX
                                + layoutParams.leftMargin;
                        if (layoutParams.leftMargin < 0) {
                            layoutParams.leftMargin = 0;
                        }
                        layoutParams.topMargin = deltaY
                                + layoutParams.topMargin;
                        if (layoutParams.topMargin < 0) {
                            layoutParams.topMargin = 0;
                        }
                    }

                    ViewParent parent = getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).invalidate();
                    }

                    int orientationType = com.uc.util.ui.ViewUtils.orientationType();

                    // Orientation type 2 sets landscapeSaved and type 1 sets portraitSaved; any
                    // other value sets neither.
                    if (orientationType == 2) {
                        landscapeSaved = true;
                    } else if (orientationType == 1) {
                        portraitSaved = true;
                    }
                }
            }
        default:
            break;
        }
    }
}
