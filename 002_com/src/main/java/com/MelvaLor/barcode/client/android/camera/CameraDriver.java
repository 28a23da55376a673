/*
 * Camera control contract that CameraManager implements: open, configure, attach a preview
 * surface, start preview, request single frames for a Handler, stop preview and close, plus torch
 * control and the framing rect in preview coordinates.
 */
package com.MelvaLor.barcode.client.android.camera;

import android.graphics.Rect;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public abstract interface CameraDriver {
   
	public abstract void openDriver() throws IOException;
	public abstract void conifgCamera();
	public abstract boolean isOpen();
	public abstract void closeDriver();
	public abstract void startPreview();
	public abstract void setPreviewDisplay(SurfaceHolder surfaceHolder);
	public abstract void stopPreview();
	public abstract boolean hasTorch();
	public abstract void setTorch(boolean enable);
	public abstract void requestPreviewFrame(Handler handler, int message);
  
  
	public abstract boolean isTorchEnable();
	public abstract Rect getFramingRectInPreview();
	
}
