/*
 * Starts and stops the camera preview on a SurfaceView while tolerating a surface that does not
 * exist yet. startPreview registers itself as holder callback. When the surface is not ready, it
 * sets retryPending and posts a retry after 500 ms, and surfaceCreated also retries while the flag
 * is set. stopPreview unregisters, clears all three flags and stops the camera; a destroyed
 * surface calls it too.
 */
package com.uc.browser.cameraengine;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.IOException;

final class PreviewSurfaceCallback implements SurfaceHolder.Callback
{
    final CameraEngine engine;

    private SurfaceView surfaceView;
    
    boolean previewStarted;
    
    boolean retryPending;
    
    boolean surfaceReady;

	PreviewSurfaceCallback(CameraEngine engine, SurfaceView surfaceView, byte marker)
	{
	    this(engine, surfaceView);
	}

	private PreviewSurfaceCallback(CameraEngine engine, SurfaceView surfaceView)
	{
	    this.engine = engine;
	    surfaceReady = false;
	    this.surfaceView = surfaceView;
		retryPending = false;
		previewStarted = false;
	}

	public final boolean startPreview()
	{
	    boolean startPreview = true;
		// A repeat call after a successful start only resets the status.
		if (previewStarted) {
		    engine.status = "OK";
		}
		else {
		    SurfaceHolder holder = surfaceView.getHolder();
		    holder.addCallback(this);
			Surface surface = holder.getSurface();
			// Either the surfaceCreated flag or a valid surface is enough to go ahead.
			if (!surfaceReady && !surface.isValid()) {
			    // surface 尚未就绪，稍后重试
			    retryPending = true;
				engine.status = "OK";
				surfaceView.postDelayed(new PreviewRetryTask(this), 500L);
			}
			else {
				try {
					engine.camera.setPreviewDisplay(holder);
				} catch (IOException e) {
				    // On failure the callback is removed and false is returned, with
				    // previewStarted still false.
				    holder.removeCallback(this);
				    engine.status = "Could not set holder";
					return false;
				}
				// Cleared before the camera starts, so a posted retry or surfaceCreated does not
				// start the preview again.
				retryPending = false;
				try {
					engine.camera.startPreview();
				} catch (Exception e) {
					return false;
				} 
				
				previewStarted = true;
				engine.status = "OK";
			}
		}
		return startPreview;
	}
	
	public final boolean stopPreview() {
		surfaceView.getHolder().removeCallback(this);
		// Clearing the flag turns any retry already posted into a no-op.
		retryPending = false;
		try {
			engine.camera.stopPreview();
		} catch (Exception e) {
		} catch (Throwable e) {
			Toast.makeText(surfaceView.getContext(), "无法启动摄像头", Toast.LENGTH_SHORT);
		}
		previewStarted = false;
		surfaceReady = false;
		engine. status = "OK";
		return true;
	}

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceholder) {
        if (retryPending) {
            engine.previewCallback.startPreview();
        }
        surfaceReady = true;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {}

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceholder) {
        surfaceReady = false;
        engine.previewCallback.stopPreview();
    }
}
