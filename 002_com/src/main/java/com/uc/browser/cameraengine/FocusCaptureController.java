/*
 * Holds capture state shared with the callback handler. focus starts autofocus unless a capture is
 * running, the autofocus callback calls capture to take the picture, and the picture callback
 * stores the bitmap and clears capturing.
 */
package com.uc.browser.cameraengine;

import android.graphics.Bitmap;

final class FocusCaptureController
{
    Bitmap bitmap;
    boolean capturing;

    final CameraEngine engine;
    boolean focusing;

	FocusCaptureController(CameraEngine engine, byte marker)
	{
	    this(engine);
	}
    
	private FocusCaptureController(CameraEngine engine)
	{
	    this.engine = engine;
	    bitmap = null;
		focusing = false;
		capturing = false;
	}

	public final boolean focus()
	{
	    boolean autoFocus = false;
		// A request made while capturing only sets the status and returns false.
		if (capturing) {
		    engine.status = "Capture while capturing";
		} else {
			try {
				engine.camera.autoFocus(engine.captureCallback);
			} catch (Exception e) {
				return false;
			}
			focusing = true;
			engine.status = "OK";
			autoFocus = true;
		}
		return autoFocus;
	}

	final boolean capture()
	{
	    boolean takePicture = true;
	    
		focusing = false;
		try {
			engine.camera.takePicture(engine.captureCallback, null, engine.captureCallback);
		} catch (Exception e) {
			return false;
		}  
		capturing = true;
		
		return takePicture;
	}

}
