/*
 * Vertical LinearLayout that holds a cardWindow reference; its removeAllViews and
 * dispatchTouchEvent overrides only call the LinearLayout versions.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.uc.browser.webwindow.RefreshWebView;

public final class CardContainer extends LinearLayout {
	RefreshWebView cardWindow;
	
	public CardContainer(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
	}
	
	public void removeAllViews() {
		super.removeAllViews();
	}
	
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}
}
