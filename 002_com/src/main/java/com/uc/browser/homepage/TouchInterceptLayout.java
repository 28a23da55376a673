/*
 * LinearLayout that turns a touch into a cancel for its children once the finger moves more than
 * 16 pixels from the down point. This happens at most once per gesture, because dragging is
 * cleared when it fires and set again only on the next down.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.browser.webwindow.RefreshWebView;

public final class TouchInterceptLayout extends LinearLayout {
	private boolean dragging;
	private float downX;
	private float downY;
	private View touchedView;
	
	public TouchInterceptLayout(Context context) {
		super(context);
		dragging = false;
	}
	
	@Override
	public final boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float currentX = event.getX();
		float currentY = event.getY();
		byte touchSlop = 16;
		switch (action) {
		case 0:
			dragging = true;
			downX = currentX;
			downY = currentY;
			break;
		case 2:
			if (dragging) {
				int deltaX = (int) Math.abs(currentX - downX);
				int deltaY = (int) Math.abs(currentY - downY);
				// Movement on either axis counts. A down at (10, 10) followed by a move to (30,
				// 12) gives 20 and 2, so the children get a cancel copy and this move is not
				// dispatched; later moves reach super.dispatchTouchEvent unchanged.
				if (deltaX > touchSlop || deltaY > touchSlop) {
					dragging = false;
					MotionEvent event_1 = MotionEvent.obtain(event);
					event_1.setAction(3);
					super.dispatchTouchEvent(event_1);
					if (this.touchedView instanceof RefreshWebView) {
						RefreshWebView webView = (RefreshWebView) this.touchedView;
						webView.setHighlighted(false);
						webView.invalidate();
					}
					return false;
				}
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}
}
