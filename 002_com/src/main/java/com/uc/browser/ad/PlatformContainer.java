package com.uc.browser.ad;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Root view of the platform window. A touch outside the sheet or the back key closes the window.
 */
final class PlatformContainer extends FrameLayout {
    final SharePlatformWindow window;

    PlatformContainer(SharePlatformWindow window, Context context) {
        super(context);
        this.window = window;
        setFocusableInTouchMode(true);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                window.dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && window.contentView != null) {
            Rect bounds = new Rect();
            window.contentView.getHitRect(bounds);
            if (!bounds.contains((int) event.getX(), (int) event.getY())) {
                window.dismiss();
            }
        }
        return true;
    }
}
