package com.uc.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Floating views added straight to the system window manager, and windows pushed on the window
 * stack from code that holds no controller.
 */
public final class WindowHelper {
	private static WindowManager manager(Context context) {
		return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	/** Adds the view as a floating window; a view that already floats is only moved. */
	public static void addView(Context context, View view, ViewGroup.LayoutParams params) {
		if (view.getParent() != null)
			updateViewLayout(context, view, params);
		else
			manager(context).addView(view, params);
	}

	public static void removeView(Context context, View view) {
		if (view != null && view.getParent() != null)
			manager(context).removeView(view);
	}

	public static void updateViewLayout(Context context, View view, ViewGroup.LayoutParams params) {
		if (view.getParent() != null)
			manager(context).updateViewLayout(view, params);
	}

	/** Pushes the window on the current page, animated. */
	public static void addWindow(Context context, BaseWindow window) {
		if (BaseHandler.mWindowMgr != null)
			BaseHandler.mWindowMgr.pushWindow(window, true);
	}
}
