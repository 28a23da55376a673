/*
 * An overlay view for a drama cell that paints the press color onto its own background when a
 * touch goes down, then leaves the rest of the touch handling to View.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

final class PressableView extends View {
    private final DramaItemView owner;
    
    PressableView(final DramaItemView owner, Context context) {
        super(context);
        this.owner = owner;
    }
    
    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // When this view was built through owner.getPressView, that call returns this very
            // instance.
            final View pressView = this.owner.getPressView();
            ResourceManager.getInstance().getResources();
            pressView.setBackgroundColor(ResourceStrings.getColor("drama_view_drama_item_press_color"));
        }
        return super.onTouchEvent(event);
    }
}
