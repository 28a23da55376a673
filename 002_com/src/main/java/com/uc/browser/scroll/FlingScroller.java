/*
 * A ScrollController that hands every operation to an android.widget.Scroller. Callers start with
 * fling, then call computeScrollOffset each frame and read currentX/currentY while it returns
 * true.
 */
package com.uc.browser.scroll;

import android.content.Context;
import android.widget.Scroller;

public final class FlingScroller extends ScrollController {
	private Scroller scroller;

	public FlingScroller(Context context) {
		this.scroller = new Scroller(context);
	}

	@Override
	public final boolean computeScrollOffset() {
		return this.scroller.computeScrollOffset();
	}

	@Override
	public final void fling(int startX, int startY, int velocityX,
			int velocityY, int minX, int maxX, int minY, int maxY) {
		this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX,
				minY, maxY);
	}

	@Override
	public final void abortFling() {
		// forceFinished(true) stops the fling where it is, so isFinished reports true and the
		// current position stays at the last computed point.
		this.scroller.forceFinished(true);
	}

	@Override
	public final boolean isFinished() {
		return this.scroller.isFinished();
	}

	@Override
	public final int currentX() {
		return this.scroller.getCurrX();
	}

	@Override
	public final int currentY() {
		return this.scroller.getCurrY();
	}
}
