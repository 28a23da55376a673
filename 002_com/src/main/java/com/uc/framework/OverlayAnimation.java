package com.uc.framework;

import android.graphics.Canvas;

/**
 * A layer animation that draws itself frame by frame through drawFrame.
 */
public abstract class OverlayAnimation extends LayerAnimation {
	/** Draws one frame; subclasses draw over what this draws. */
	protected void drawFrame(Canvas canvas) {
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		drawFrame(canvas);
	}
}
