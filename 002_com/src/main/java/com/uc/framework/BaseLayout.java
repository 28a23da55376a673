package com.uc.framework;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The plain frame that window layers are built from.
 */
public class BaseLayout extends FrameLayout {
	public BaseLayout(Context context) {
		super(context);
	}
}
