/*
 * Stops a frame animation, given at construction, when the dialog it listens to reports one
 * particular event.
 */
package com.uc.browser.webwindow;

import android.graphics.drawable.AnimationDrawable;

import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

final class AnimationStopListener implements DialogEventListener
{
    final AnimationDrawable animation;
    final WebWindowController2 window;
    
    AnimationStopListener(final WebWindowController2 window, final AnimationDrawable animation) {
        super();
        this.window = window;
        this.animation = animation;
    }
    
    @Override
    public final void onDialogEvent(final DialogBuilder2 dialogBuilder2, final int n) {
        
        // Only event code 9508093 stops the animation; every other event is ignored and the
        // animation keeps running.
        if (n == 9508093) {
            this.animation.stop();
        }
    }
}
