/*
 * Fluent helper that holds a width and height, places a rect from them, and hands it out.
 * centerHorizontally and centerVertically read the current size, so fitHeight must come before
 * them. takeRect returns a copy and starts a fresh empty rect, so each placement sets every edge
 * again.
 */
package com.uc.browser.guide.pager;

import android.graphics.Rect;

import com.uc.browser.guide.pager.widget.PageAnimator;
import com.uc.util.device.DeviceInfo;

public final class LayoutBuilder {

	Rect rect;
	int height;
	private int width;

	public LayoutBuilder() {
		rect = new Rect();
	}
	
	public final LayoutBuilder setSize(PageAnimator animator) {
		return setSize(animator.getWidth(), animator.getHeight());
	}
	
	public final LayoutBuilder setSize(int w, int h) {
		width = w;
		height = h;
		return this;
	}

	public final LayoutBuilder centerHorizontally() {
		rect.left = (DeviceInfo.screenWidth - width) / 2;
		rect.right = rect.left + width;
		return this;
	}

	public final LayoutBuilder centerVertically() {
		rect.top = (DeviceInfo.screenHeight - height) / 2;
		rect.bottom = rect.top + height;
		return this;
	}

	public final LayoutBuilder fitHeight() {
		// Keeps the aspect ratio at screen width: 1080 by 1920 on a 720 px screen becomes 720 by
		// 1280. A width of 0 throws ArithmeticException.
		height = height * DeviceInfo.screenWidth / width;
		width = DeviceInfo.screenWidth;
		return this;
	}

	public final LayoutBuilder offsetX(int dx) {
		rect.offset(dx, 0);
		return this;
	}

	public final Rect takeRect() {
		Rect r = new Rect(rect);
		rect = new Rect();
		return r;
	}
}
