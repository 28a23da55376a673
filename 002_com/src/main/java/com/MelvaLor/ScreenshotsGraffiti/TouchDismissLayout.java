/*
 * Canvas container that, on touch down and touch up, hides the pen or eraser popup when the touch
 * falls outside it. It then dispatches the event normally, so the canvas still receives it.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

final class TouchDismissLayout extends FrameLayout {
    
    final GraffitiPanel panel;

    public TouchDismissLayout(GraffitiPanel panel, Context context) {
        super(context);
        this.panel = panel;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Event coordinates are relative to this layout and the popups are its children, so they
        // compare directly with the popups' edges.
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_UP) {
            hideWidgetOutsideTouch(panel.eraserWidget, ev.getX(), ev.getY());
            hideWidgetOutsideTouch(panel.penWidget, ev.getX(), ev.getY());
        }
        return super.dispatchTouchEvent(ev);
    }
    
    private static void hideWidgetOutsideTouch(SettingWidget v, float x, float y) {
        if (v != null && v.getVisibility() == View.VISIBLE) {
            // Points on an edge count as inside.
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                v.setVisibility(View.INVISIBLE);
            }
        }
    }
    
}
