/*
 * Receives the camera's autofocus, shutter and picture callbacks for the engine. A finished
 * autofocus, while the focus controller is still focusing, triggers the capture. The shutter is
 * forwarded to the listener. Picture bytes are decoded after the preview is stopped, then rotated
 * and scaled to the engine's maximum width. The result is stored on the focus controller and
 * passed to the listener, after which capturing is cleared.
 */
package com.uc.browser.cameraengine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;

import com.uc.util.MemoryUtil;
import com.uc.util.system.SystemUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

final class CameraCallbackHandler implements Camera.AutoFocusCallback, Camera.PictureCallback, Camera.ShutterCallback
{
    CaptureListener listener;
    final CameraEngine engine;

    CameraCallbackHandler(CameraEngine engine, CaptureListener listener, byte marker)
    {
        this(engine, listener);
    }

	private CameraCallbackHandler(CameraEngine engine, CaptureListener listener)
    {
        this.engine = engine;
      this.listener = listener;
    }  

	// 通过反射读取后置摄像头的方向，读取失败时默认为90
	private static int getCameraOrientation(Camera c) {
		// CameraInfo and its methods are looked up by reflection only above Froyo (API 8). On
		// older releases or any failure the result stays 90.
		int result = 90;
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {
			try {
				Class<?> cameraInfo = Class.forName("android.hardware.Camera$CameraInfo");
				if (cameraInfo != null) {
					Class<?> cameraClass = c.getClass();
					Method get_number_of_cameras = cameraClass.getDeclaredMethod("getNumberOfCameras");
					Method get_camera_info = cameraClass.getDeclaredMethod("getCameraInfo", new Class[] {int.class, cameraInfo});
					if (get_number_of_cameras == null || get_camera_info == null)
						return result;

					Field f_facing = cameraInfo.getField("facing");
					Field f_orientation = cameraInfo.getField("orientation");
					Object cameraInfoObj = cameraInfo.newInstance();

					int numberOfCameras = Integer.parseInt(get_number_of_cameras.invoke(c).toString());
					// The first camera facing back supplies the orientation; if none faces back,
					// the default 90 remains.
					for (int i = 0; i < numberOfCameras; i++) {
						get_camera_info.invoke(c, new Object[] {new Integer(i), cameraInfoObj});

						int facing = f_facing.getInt(cameraInfoObj);
						if (facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
							result = f_orientation.getInt(cameraInfoObj);
							break;
						}
					}
				}
			} catch (Exception e) {}
		}		
		return result;
	}
	
	@Override
	public final void onPictureTaken(byte[] data, Camera camera) {

	    // The preview is stopped first, whether or not decoding later succeeds.
	    engine.previewCallback.stopPreview();
		
		Bitmap bitmap = null;
		
		if (data != null && camera != null) {
			try {
				int displayOrientation = getCameraOrientation(camera);
				
				// decode it
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // The first pass reads only the dimensions and allocates no pixels.
                opt.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, opt);
				int nOrigWid = opt.outWidth;
				opt = new BitmapFactory.Options();
				if (nOrigWid > engine.settings.maxWidth) {
				    // The sample size is the width divided by 1024 with integer division. For
				    // example, width 3264 gives 3, which BitmapFactory rounds down to the power of
				    // two 2.
				    opt.inSampleSize = (nOrigWid / 1024);
				}
				Bitmap decodebmp = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
				if (decodebmp != null) {
					
					Matrix matrix = null;
					int rotation = 0, origWid = 0;
					
					if (decodebmp == null) {
						bitmap = null;
	                }
					else {
					    matrix = new Matrix();
					    origWid = decodebmp.getWidth();
					    
					    // rotate
					    switch (displayOrientation) {
					    case 0:
					        rotation = 90;
					        break;
					    case 180:
					        rotation = 270;
					        break;
					    case 270:
					        rotation = 180;
					        break;
					    default:
					        rotation = 0;
					        break;
					    }
						
						// For facing 0 the image turns a further 90 degrees; for example,
						// orientation 90 gives rotation 0 plus 90, a 90-degree turn.
						if (engine.settings.facing == 0) {
							matrix.postRotate(rotation + 90);
						} else if (rotation != 0) {
							matrix.postRotate(rotation);
						}
						// Scaling keeps the aspect ratio; for example, maxWidth 800 over width
						// 1632 gives a ratio of about 0.49.
						if (origWid > engine.settings.maxWidth) {
							float ratio = (float) engine.settings.maxWidth
									/ (float) origWid;
							matrix.postScale(ratio, ratio);
						}
						bitmap = MemoryUtil.createBitmap(decodebmp, 0, 0,
								decodebmp.getWidth(), decodebmp.getHeight(), matrix,
								true);
					}
					
					// The decoded bitmap is recycled only when createBitmap returned a different
					// object.
					if (!decodebmp.equals(bitmap)) {
						decodebmp.recycle();
					}
					SystemUtil.freeMemory(0L);
				}
			} catch (Exception e) {
			} catch (Error e) {}
		}

        // Also reached on null input and after any caught exception or error, so the listener then
        // receives null and capturing is still cleared.
        engine.focusController.bitmap = bitmap;
		if (listener != null)
		    listener.onPictureCaptured(bitmap);
		engine.focusController.capturing = false;
	}

	@Override
	public final void onShutter() {
		if (listener != null)
		    listener.onShutterFired();
	}

	@Override
	public final void onAutoFocus(boolean success, Camera camera) {
		// Callbacks from a camera other than the engine's current one are ignored. The focusing
		// flag lets one focus request lead to only one capture.
		if (engine.camera == camera) {
		    
			FocusCaptureController focus = engine.focusController;
			if (focus.focusing) {
			    focus.focusing = false;
				focus.capture();
			}
		}
	}

}
