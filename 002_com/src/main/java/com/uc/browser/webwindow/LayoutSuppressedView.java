/*
 * A layout that swallows layout requests raised while its background is being changed, and never
 * consumes touch events.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.RemotableViewMethod;

import com.uc.framework.BaseLayout;

public final class LayoutSuppressedView extends BaseLayout {
	private boolean layoutSuppressed = false;
	
	public LayoutSuppressedView(Context context) {
		super(context);
	}
	
	@Override
	public final boolean dispatchTouchEvent(MotionEvent event) {
		// Returning false means neither this view nor its children handle any touch.
		return false;
	}
	
	@Override
    @RemotableViewMethod
	public final void setBackgroundColor(int color) {
		this.layoutSuppressed = true;
		super.setBackgroundColor(color);
		this.layoutSuppressed = false;
	}
	
	@Override
	public final void setBackgroundDrawable(Drawable drawable) {
		// Only a null drawable suppresses layout; a non-null one lets layout requests through.
		if(drawable == null) {
			this.layoutSuppressed = true;
		}
		
		super.setBackgroundDrawable(drawable);
		this.layoutSuppressed = false;
	}
	
	@Override
	public final void requestLayout() {
		if(!this.layoutSuppressed) {
			super.requestLayout();
		}
	}
}
