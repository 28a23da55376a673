package com.uc.browser.mediaplayer;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * On events other than ACTION_DOWN and ACTION_MOVE, it clears the pressed background of
 * every DramaItemView child. It returns false, so the grid still handles the touch.
 */
final class GridTouchListener implements View.OnTouchListener {
    final DramaListPanel panel;

    GridTouchListener(DramaListPanel dramaListPanel) {
        this.panel = dramaListPanel;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (!(view == null || !(view instanceof ViewGroup) || MotionEvent.ACTION_MOVE == motionEvent.getAction() || motionEvent.getAction() == MotionEvent.ACTION_DOWN)) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount() - 1;
            while (childCount >= 0) {
                View childAt = viewGroup.getChildAt(childCount);
                if (childAt != null && (childAt instanceof DramaItemView)) {
                    ((DramaItemView) childAt).getPressView().setBackgroundColor(Color.TRANSPARENT);
                }
                childCount--;
            }
        }
        return false;
    }
}
