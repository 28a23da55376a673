package com.uc.browser.webwindow;

import android.view.View;

/**
 * Asked on every RefreshWebView.requestLayout call; when no gate is set, every layout is allowed.
 */
public abstract interface LayoutGate {
	/*
	 * return false means disallow requestLayout() success
	 */
	public abstract boolean canLayout(View layoutView);
}
