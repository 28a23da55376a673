/*
 * Hosts bookmark views in a window and adds each one with content layout params. When the window
 * state becomes 1 on a supported system, it trims memory before the base class handles the change.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.view.View;

import com.uc.framework.BaseWindow;
import com.uc.framework.WindowListener;
import com.uc.util.memory.MemoryManager;
import com.uc.util.system.SystemUtil;

public final class BookmarkContainer extends BaseWindow {
	public BookmarkContainer(Context context, WindowListener callbacks) {
		super(context, callbacks);
	}

	public final void addBookmarkView(View view, int i) {
		addViewInLayout(view, i, createContentLayoutParams());
	}

	@Override
	protected final void onWindowStateChange(byte byte0) {
		// The trim runs before super, so the base class handles the state change only after memory
		// has been released.
		if (byte0 == 1 && SystemUtil.isSupported()) {
			MemoryManager.trim();
		}
		super.onWindowStateChange(byte0);
	}
}
