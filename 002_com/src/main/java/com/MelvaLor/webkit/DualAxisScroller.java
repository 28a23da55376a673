/*
 * Runs two AxisScroller instances, one per axis, and merges their answers: finished only when both
 * are, speed as the length of the combined velocity, and springBack or update true when either
 * axis reports true. currentMode is set to 0 by startScroll and to 1 by springBack and update.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.view.animation.Interpolator;

public final class DualAxisScroller {
	
	int currentMode;
	final boolean finished = false;
	Interpolator interpolator = null;
	
	final AxisScroller xAxis;
	final AxisScroller yAxis;
	
	public DualAxisScroller(Context context, byte b) {

		this.xAxis = new AxisScroller("x ");
		this.yAxis = new AxisScroller("y ");
		
		AxisScroller.init(context);
	}

	/** A fling adds to one still running in the same direction. */
	boolean flywheel = true;

	public final boolean isFinished() {
		return xAxis.finished && yAxis.finished;
	}

	/** Stops where the scroll would end. */
	public final void abortAnimation() {
		xAxis.finish();
		yAxis.finish();
	}

	public final float getCurrVelocity() {
		// Velocities of 3 and 4 give 5.
		return (float) Math.hypot(xAxis.currVelocity, yAxis.currVelocity);
	}

	/** Springs back into [0, maxX] x [0, maxY]; true when a spring back starts. */
	public final boolean springBack(int startX, int startY, int maxX, int maxY) {
		currentMode = 1;
		// Both axes are called before the results are combined, so the y axis starts its spring
		// back even when the x axis already did.
		boolean backX = xAxis.springBack(startX, 0, maxX);
		boolean backY = yAxis.springBack(startY, 0, maxY);
		return backX || backY;
	}

	public final void forceFinished() {
		// Only sets the flags; unlike abortAnimation it does not call finish on either axis.
		xAxis.finished = yAxis.finished = true;
	}

	@Deprecated
	public final int getMaxCurrent() {
		return Math.max(xAxis.current, yAxis.current);
	}

	@Deprecated
	public final void setFinalX(int newX) {
		xAxis.setFinal(newX);
	}

	@Deprecated
	public final void setFinalY(int newY) {
		yAxis.setFinal(newY);
	}

	public final void startScroll(int oX, int oY, int dX, int dY, int dur) {
		currentMode = 0;
		xAxis.startScroll(oX, dX, dur);
		yAxis.startScroll(oY, dY, dur);
	}

	public final boolean update(int x, int y, int sx, int sy) {
		currentMode = 1;
		boolean bx = xAxis.update(x, sx);
		boolean by = yAxis.update(y, sy);
		return bx || by;
	}

	public final void stopAndNotify() {
		xAxis.stopScroll();
		yAxis.stopScroll();
		// Fling state on WebView is cleared only when the mode is fling; any other mode is left as
		// it is.
		if (WebView.getScrollMode().equals("fling")) {
			WebView.flinging = false;
			WebView.setScrollMode("none");
		}
	}
}
