/*
 * Forwards surface events to a wrapped callback unchanged, except that exceptions thrown from
 * surfaceCreated are swallowed and do not reach the surface holder.
 */
package com.MelvaLor.video;

import android.view.SurfaceHolder;

final class SafeSurfaceCallback implements SurfaceHolder.Callback {

	SafeSurfaceCallback(SurfaceHolder.Callback callback) {
		this.callback = callback;
	}
	
	@Override public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		callback.surfaceChanged(holder, format, width, height);
	};
	
	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		try {
			callback.surfaceCreated(holder);
		} catch (Exception e) {
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		callback.surfaceDestroyed(holder);
	}
	
	SurfaceHolder.Callback callback;
}
