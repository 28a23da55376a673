/*
 * Hands at most one preview frame per request to a Handler. CameraManager sets the handler and
 * message id; onPreviewFrame sends what = callbackMessage, arg1/arg2 = cameraResolution x/y, obj =
 * raw frame bytes, then clears the handler.
 */
package com.MelvaLor.barcode.client.android.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

final class PreviewFrameCallback
  implements Camera.PreviewCallback
{
  private static final String TAG = PreviewFrameCallback.class.getSimpleName();
  private final CameraConfigurationManager configManager;
  private Handler callbackHandler;
  private int callbackMessage;

  PreviewFrameCallback(CameraConfigurationManager configManager)
  {
    this.configManager = configManager;
  }

  final void setCallbackHandler(Handler callbackHandler2, int callbackMsg)
  {
    this.callbackHandler = callbackHandler2;
    this.callbackMessage = callbackMsg;
  }

  public final void onPreviewFrame(byte[] data, Camera camera)
  {
    Point cameraResolution = this.configManager.cameraResolution;
    // Frames are dropped while no handler is set or before the preview resolution is known.
    if ((this.callbackHandler != null) && (cameraResolution != null))
    {
      this.callbackHandler.obtainMessage(this.callbackMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
      this.callbackHandler = null;
      return;
   }    
  }
}
