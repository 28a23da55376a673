package com.uc.framework;

import android.content.Context;

/**
 * A normal opaque window.
 */
public class DefaultWindow extends BaseWindow {
	public DefaultWindow(Context context, WindowListener listener) {
		super(context, listener);
	}

	public DefaultWindow(Context context, WindowListener listener, int windowType) {
		super(context, listener, windowType);
	}
}
