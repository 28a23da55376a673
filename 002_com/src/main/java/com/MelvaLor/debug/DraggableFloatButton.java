/*
 * Lets the user drag and tap a button that lives in its own window. All touch handling is in
 * dispatchTouchEvent, which moves the window by editing the shared WindowManager.LayoutParams and
 * reapplying them, and calls the stored click listener itself. A tap fires the listener, a second
 * tap within 250 ms of an unanswered one is swallowed, and a drag cancels the click.
 */
package com.MelvaLor.debug;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.uc.AppFlags;
import com.uc.framework.WindowHelper;
import com.uc.util.device.DeviceInfo;
import com.uc.util.ui.ViewUtils;

public final class DraggableFloatButton extends Button {

    /**
     * Raw screen coordinates of the last anchor; each MOVE measures its offset from here, not from
     * the first touch.
     */
    private float downX;
    private float downY;
    /**
     * True from DOWN until a MOVE passes the slop; UP fires the listener only while it is true.
     */
    private boolean pressed = false;
    private final int touchSlop = AppFlags.touchSlop;
    
    boolean clicked = false; 
    /**
     * Time of the tap that opened a double-tap window, or 0 when none is open.
     */
    private long downTime = 0L;

    private View.OnClickListener clickListener;

    private DragCallback callback;
    
    /**
     * The object passed to the constructor; dragging edits its x and y in place and reapplies it.
     */
    protected WindowManager.LayoutParams layoutParams;

	public DraggableFloatButton(Context context, WindowManager.LayoutParams layoutP) {
        super(context);
        layoutParams = layoutP;
    }

    /**
     * Kept here rather than given to Button, since dispatchTouchEvent never calls the superclass
     * and invokes the listener directly.
     */
    @Override
    public final void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev == null) {
			return false;
		}
		
        boolean handled = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                downX = ev.getRawX();
                downY = ev.getRawY();
                // first tap
                if (0 == downTime) {
                    downTime = System.currentTimeMillis();
                    clicked = true;
                } else {
                    clicked = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // not dragged
                if (pressed) {
                    // second tap
                    if (!clicked) {
                        // within 250 ms of the first tap
                        if (System.currentTimeMillis() - downTime <= 250) {
                            handled = true;
                            downTime = 0L;
                            clicked = true;
                        } else {
                            // Too slow: this tap is an ordinary click and the window closes, so
                            // the next tap starts fresh. Taps at 0 and 400 ms both fire; at 0 and
                            // 100 ms only the first does.
                            downTime = 0L;
                            clicked = true;
                            handled = false;
                        }
                    } else { // first tap
                        handled = false;
                    }
                } else {
                    // A drag ended: reset so the next tap counts as a first tap.
                    clicked = true;
                    handled = false;
                    downTime = 0L;
                }

                if (handled) {
                    // a quick second tap is swallowed
                } else {
                    if (pressed) {
                        if (null != clickListener) {
                            clickListener.onClick(this);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = ev.getRawX();
                final float y = ev.getRawY();
                int dx = (int) (x - downX);
                int dy = (int) (y - downY);
                // Offsets are truncated to int. With slop 8 and an anchor at x=100, a finger at
                // 105 does nothing and 115 gives dx=15; small moves build up until they pass the
                // slop again.
                final boolean dragConfirmed = (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop);

                if (dragConfirmed) {
                    pressed = false;
                    downX += dx;
                    downY += dy;
                    // whether the dragging crosses the border?
                    final int halfWidth = this.getWidth() / 2;
                    boolean crossedHorizontalBorder = false;
                    if (downX <= halfWidth) {
                        crossedHorizontalBorder = true;
                    } else if (downX >= DeviceInfo.screenWidth - halfWidth) {
                    	crossedHorizontalBorder = true;
                    }
                    final int halfHeight = this.getHeight() / 2;
                    boolean crossedVerticalBorder = false;
                    // The finger position is tested, not the window edge; the top limit also
                    // leaves out the status bar.
                    if (downY <= ViewUtils.statusBarHeight + halfHeight) {
                        crossedVerticalBorder = true;
                    } else if (downY >= DeviceInfo.screenHeight - halfHeight) {
                    	crossedVerticalBorder = true;
                    }
                    
                    if (null != this.layoutParams) {
                        if (!crossedHorizontalBorder) {
                            this.layoutParams.x += dx;
                            downX = x;
                        } else {
                            downX -= dx;
                        }
                        if (!crossedVerticalBorder) {
                            this.layoutParams.y += dy;
                            downY = y;
                        } else {
                            downY -= dy;
                        }
                        
                        WindowHelper.updateViewLayout(mContext, this, this.layoutParams);
                    }
                }
                break;
        }
        return false;
    }
}
