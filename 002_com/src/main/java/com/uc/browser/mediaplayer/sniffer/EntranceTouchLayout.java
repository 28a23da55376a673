/*
 * Wraps content in a frame layout that hands every touch event to the quick entrance view before
 * the normal dispatch.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

// Forwards touches to the entrance view so it shows its pressed state.
class EntranceTouchLayout extends FrameLayout {
  
    final SnifferController controller;
    final QuickEntranceView entranceView;

    EntranceTouchLayout(SnifferController controller, Context context, QuickEntranceView entranceView) {
        super(context);
     
        this.controller = controller;
        this.entranceView = entranceView;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // The entrance view's return value is ignored, and the layout's own dispatch result
        // decides whether the event is consumed, so its children still receive the touch.
        entranceView.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
