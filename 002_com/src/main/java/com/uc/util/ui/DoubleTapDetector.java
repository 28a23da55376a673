package com.uc.util.ui;

import android.content.Context;
import android.view.ViewConfiguration;

/** The state of a double tap being recognised; the view's touch handling updates it. */
public class DoubleTapDetector {

    public static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();

    /** Told when a second tap completes a double tap. */
    public interface Listener {
        void onDoubleTap();
    }

    public Listener listener;
    public long lastDownTime;
    public long lastUpTime;
    public boolean waitingForSecondTap;
    public int downX;
    public int downY;
    public int touchSlopSquare;
    public int doubleTapSlopSquare;

    public DoubleTapDetector(Context context, Listener listener) {
        this.listener = listener;
        ViewConfiguration config = ViewConfiguration.get(context);
        int touchSlop = config.getScaledTouchSlop();
        int doubleTapSlop = config.getScaledDoubleTapSlop();
        this.touchSlopSquare = touchSlop * touchSlop;
        this.doubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
    }
}
