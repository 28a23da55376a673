package com.uc.widget.gesture;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.uc.browser.webwindow.WebWindowController2;

/**
 * An overlay that watches two-finger swipes across the window: once a swipe goes far enough the
 * host starts a window switch (onGestureEnd sets the window count and currentIndex), each further
 * step of the swipe moves currentIndex by one window, and lifting the fingers switches to it.
 */
public class MultiWindowGestureView extends FrameLayout {
    public final GestureIndicator indicator;
    public int currentIndex;
    private final WebWindowController2 host;
    private final int slop;
    private float startX;
    private int startIndex;
    private boolean tracking;
    private boolean switching;

    public MultiWindowGestureView(Context context, WebWindowController2 host) {
        super(context);
        this.host = host;
        slop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        setBackgroundColor(Color.argb(0x60, 0, 0, 0));
        indicator = new GestureIndicator(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private static float averageX(MotionEvent event) {
        float sum = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            sum += event.getX(i);
        }
        return sum / event.getPointerCount();
    }

    /** True while the event belongs to a window-switch gesture. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2 && !switching) {
                    tracking = true;
                    startX = averageX(event);
                }
                return switching;
            case MotionEvent.ACTION_MOVE: {
                if (!tracking || event.getPointerCount() < 2) {
                    return switching;
                }
                float dx = averageX(event) - startX;
                if (!switching && Math.abs(dx) > slop) {
                    switching = true;
                    setVisibility(VISIBLE);
                    host.onGestureEnd();
                    startIndex = currentIndex;
                    startX += dx > 0 ? slop : -slop;
                    dx = averageX(event) - startX;
                }
                if (switching) {
                    int step = Math.max(getWidth() / 4, slop);
                    // A swipe to the left goes to the next window, to the right to the previous one.
                    int index = startIndex - (int) (dx / step);
                    currentIndex = Math.max(0, Math.min(indicator.windowCount - 1, index));
                    indicator.currentIndex = currentIndex;
                    indicator.refresh();
                }
                return switching;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean wasSwitching = switching;
                tracking = false;
                switching = false;
                if (wasSwitching) {
                    setVisibility(GONE);
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        host.onSwitchTo(currentIndex);
                    }
                }
                return wasSwitching;
            }
            default:
                return switching;
        }
    }
}
