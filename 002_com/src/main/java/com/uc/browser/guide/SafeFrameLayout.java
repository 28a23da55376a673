/*
 * Root frame of FadeOverlay; draw catches any Exception from drawing the dim layer or the tip and
 * returns, so the frame stays incomplete rather than failing.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

final class SafeFrameLayout extends FrameLayout {
	
	final FadeOverlay               view;
	
	SafeFrameLayout(final FadeOverlay view, Context context) {
		super(context);
		this.view = view;
	}
	
	public final void draw(Canvas canvas) {
	    try {
	    	super.draw(canvas);
	    }
	    catch(Exception exception) {
	    	return;
	    }
	}
}
