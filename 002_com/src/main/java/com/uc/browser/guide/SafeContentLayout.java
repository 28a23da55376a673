/*
 * FrameLayout whose draw catches any Exception raised while drawing itself or its children and
 * returns, leaving that frame incomplete instead of failing.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

final class SafeContentLayout extends FrameLayout {
	
	final FadeOverlay               view;
	
	SafeContentLayout(final FadeOverlay view, Context context) {
		super(context);
		this.view = view;
	}
	
	public final void draw(Canvas canvas) {
		try {
			super.draw(canvas);
		} catch(Exception exception) {
			return;
		}
	}
}
