/*
 * Abstract fling contract: start with fling, advance with computeScrollOffset, read
 * currentX/currentY, and stop with abortFling or poll isFinished.
 */
package com.uc.browser.scroll;

public abstract class ScrollController {
	public abstract void fling(int startX, int startY, int velocityX,
			int velocityY, int minX, int maxX, int minY, int maxY);

	public abstract boolean computeScrollOffset();

	public abstract void abortFling();

	public abstract boolean isFinished();

	public abstract int currentX();

	public abstract int currentY();
}
