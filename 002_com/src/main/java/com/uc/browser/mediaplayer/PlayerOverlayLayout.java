/*
 * Sits over the player and keeps every touch event to itself: the superclass dispatch never runs,
 * so its children get no touches, and the listener hears each event of a gesture.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

final class PlayerOverlayLayout extends FrameLayout {
    final VideoControllerView owner;

    PlayerOverlayLayout(VideoControllerView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    // consumes every touch and reports it to the controller
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        owner.eventListener.onAction(ControlAction.OVERLAY_TOUCH, null);
        return true;
    }
}
