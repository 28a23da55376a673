/*
 * Owns a single legacy camera and drives it for barcode scanning: openDriver opens it,
 * conifgCamera derives screen and preview resolutions once and applies settings, setPreviewDisplay
 * and startPreview begin frames, requestPreviewFrame hands one frame to a Handler through
 * PreviewFrameCallback, and stopPreview then closeDriver tear down. The CameraConfigurationManager
 * is shared with that callback, so resolutions set here are the ones it reports. A framing rect in
 * screen coordinates is scaled to preview coordinates and cached, and buildLuminanceSource crops
 * frame data to it.
 */
package com.MelvaLor.barcode.client.android.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.MelvaLor.barcode.LuminanceSource;
import com.MelvaLor.barcode.client.android.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

public final class CameraManager implements CameraDriver {

	private final PreviewFrameCallback previewCallback;
	/**
	 * Manual framing size asked for before configuration; applied and zeroed in conifgCamera.
	 */
	private int requestedWidth;
	private int requestedHeight;
	private boolean previewFlipped;
	private Camera camera;
	private boolean initialized;
	private boolean previewing;
	/**
	 * Framing rect in screen coordinates, from the constructor or setManualFramingRect.
	 */
	private Rect framingRect;
	/**
	 * Lazy cache of framingRect scaled to preview coordinates; set to null whenever it must be
	 * recomputed.
	 */
	private Rect previewFramingRect;
	private final Context context;
	private final CameraConfigurationManager configManager;
	private AutoFocusManager autoFocusManager;
	private boolean cameraChanged = false;

	public CameraManager(Context context, Rect frame) {
		this.context = context;
		this.configManager = new CameraConfigurationManager(context);
		this.previewCallback = new PreviewFrameCallback(configManager);
		this.framingRect = frame;
	}
	
	public final synchronized void openDriver()
			throws IOException {
		if (this.camera == null) {
			// Camera.open() returns null when the device has no back-facing camera, reported here
			// as an IOException.
			Camera theCamera = Camera.open();
			if (theCamera == null) {
				throw new IOException();
			}
			this.camera = theCamera;
		}
	
	}
	
	public final synchronized void conifgCamera() {
		Camera cameraLocal = this.camera;
		if (cameraLocal != null) {
			// Resolutions are computed only on the first configuration; later calls only reapply
			// parameters.
			if (!this.initialized) {
				this.initialized = true;
				this.cameraChanged = false;
				Camera.Parameters parameters = cameraLocal.getParameters();
				Display display = ((WindowManager) this.configManager.context.getSystemService("window")).getDefaultDisplay();
				int width = display.getWidth();
				int height = display.getHeight();
				// keep width as the shorter side so the screen resolution is landscape
				if (width >= height) {
					int swap = width;
					width = height;
					height = swap;
				}
				// A 1080x1920 portrait display gives width 1080, height 1920, and screenResolution
				// (1920, 1080).
				this.configManager.screenResolution = new Point(height, width);
				new StringBuilder("Screen resolution: ").append(this.configManager.screenResolution);
				try {
					this.configManager.cameraResolution = CameraConfigurationManager.findBestPreviewSize(parameters,
							this.configManager.screenResolution);
				} catch (Exception e) {
					// Fallback when the search throws, e.g. a null supported-size list rejected by
					// the ArrayList constructor.
					this.configManager.cameraResolution = new Point(320, 240);
				}
				new StringBuilder("Camera resolution: ").append(this.configManager.cameraResolution);
				// A manual size requested before screenResolution existed is applied now; zeroing
				// it prevents reapplying it.
				if (this.requestedWidth > 0 && this.requestedHeight > 0) {
					setManualFramingRect(this.requestedWidth,
							this.requestedHeight);
					this.requestedWidth = 0;
					this.requestedHeight = 0;
				}
			}
			Camera.Parameters parameters = cameraLocal.getParameters();
			// Snapshot of the original settings, so a failed full configuration can be rolled back
			// and retried in safe mode, which only tries auto focus; if the retry also fails the
			// camera is left as it is.
			String parametersFlattened = parameters == null ? null: parameters.flatten();
			try {
				this.configManager.setCameraParameters(cameraLocal, false);
			} catch (RuntimeException e) {
				if (parametersFlattened != null) {
					parameters = cameraLocal.getParameters();
					parameters.unflatten(parametersFlattened);
					try {
						cameraLocal.setParameters(parameters);
						this.configManager.setCameraParameters(cameraLocal,
								true);
					} catch (RuntimeException ignored) {

					}

				}
			}
			this.previewFlipped = false;
		}
	}

    public final synchronized boolean isOpen()
    {
      return this.camera != null;
    }

    /**
     * initialized stays set, so a reopened camera reuses the resolutions from the first
     * configuration. Only the preview framing rect is dropped.
     */
    public final synchronized void closeDriver()
    {
      if (this.camera != null)
      {
        this.camera.release();
        this.camera = null;

        this.previewFramingRect = null;
      }
    }

    public final synchronized void startPreview()
    {
        Camera cameraLocal = this.camera;
        // If the camera refuses to start, previewing stays false so a later call can try again; an
        // AutoFocusManager is created only after a successful start.
        if ((cameraLocal != null) && (!this.previewing))
        {
          try{
        	  cameraLocal.startPreview(); 
          }catch (Exception e) {
        	  return;
          }
          this.previewing = true;
          this.autoFocusManager = new AutoFocusManager(this.camera); 

        }
      }

    public final synchronized void setPreviewDisplay(SurfaceHolder holder)
    {
      Camera cameraLocal = this.camera;
      if (cameraLocal != null) 
      {
        try {
        	cameraLocal.setPreviewDisplay(holder);
		} catch (IOException e) {
			
		}
      }
    }
    
    public final synchronized void stopPreview()
    {
      // Autofocus is stopped even if the preview is not running.
      if (this.autoFocusManager != null)
      {
        this.autoFocusManager.stop();
        this.autoFocusManager = null;
      }
      if ((this.camera != null) && (this.previewing))
      {
        this.camera.stopPreview();

        // A pending one-shot frame is dropped, since onPreviewFrame ignores frames without a
        // handler.
        this.previewCallback.setCallbackHandler(null, 0);
        this.previewing = false;
      }
    }

    public final synchronized boolean hasTorch()
    {
      boolean bool = false;
      if (this.camera != null)
      {
        Camera.Parameters parameters = this.camera.getParameters();
        if ((parameters != null) && (this.configManager != null))
        {
          List flashModes = parameters.getSupportedFlashModes();
          // True whenever a supported flash mode list exists, whatever modes it holds.
          bool = flashModes != null;
        }
      }
      return bool;
    }

    public final synchronized void setTorch(boolean newSetting)
    {
      // Does nothing if the torch already matches newSetting; autofocus is stopped around the
      // parameter change and restarted afterwards.
      if ((newSetting != CameraConfigurationManager.isTorchOn(this.camera)) && (this.camera != null))
      {
        if (this.autoFocusManager != null) {
          this.autoFocusManager.stop();
        }
        Camera cameraLocal = this.camera;
        Camera.Parameters parameters = cameraLocal.getParameters();
        if (parameters != null)
        {
          String str = null;
          if (newSetting) {
            // torch is preferred over on; when no wanted mode is supported the flash mode is left
            // as is, but parameters are still written with failures ignored.
            str = CameraConfigurationManager.findSupportedValue(parameters.getSupportedFlashModes(), new String[] { "torch", "on" });
          } else {
            str = CameraConfigurationManager.findSupportedValue(parameters.getSupportedFlashModes(), new String[] { "off" });
          }
          if (str != null) {
            parameters.setFlashMode(str);
          }          
          
          try {
        	  cameraLocal.setParameters(parameters);
          } catch (Exception e){
        	  
          }          
        }        
        if (this.autoFocusManager != null) {
          this.autoFocusManager.start();
        }
      }
    }
    

    public final synchronized void requestPreviewFrame(Handler handler, int message)
    {
      // One-shot: each call delivers at most one frame to handler, so the caller must request
      // again for the next frame; ignored while not previewing.
      Camera cameraLocal = this.camera;
      if ((cameraLocal != null) && (this.previewing))
      {
        this.previewCallback.setCallbackHandler(handler, message);
        cameraLocal.setOneShotPreviewCallback(this.previewCallback);
      }
    }

    public final synchronized boolean isTorchEnable()
    {
      boolean bool = false;
      if ((this.configManager != null) && (this.camera != null))
      {
        bool = CameraConfigurationManager.isTorchOn(this.camera);
      }
      return bool;
    }
    

    public final synchronized Rect getFramingRectInPreview()
    {
      // Example: screen (1920, 1080), camera (1280, 720), framing left 270 and top 600 become
      // 270*720/1080 = 180 and 600*1280/1920 = 400, truncated by integer division. Returns null,
      // without caching, while either resolution is missing.
      if (this.previewFramingRect == null)
      {
        if (this.framingRect == null)
        {
          return null;
        }
        
        Rect previewRect = new Rect(this.framingRect);
        Point cameraResolution = this.configManager.cameraResolution;
        Point screenResolution = this.configManager.screenResolution;
        if ((cameraResolution != null) && (screenResolution != null))
        {
          // map the screen framing rect into preview coordinates (preview is rotated)
          previewRect.left = (previewRect.left * cameraResolution.y / screenResolution.y);
          previewRect.right = (previewRect.right * cameraResolution.y / screenResolution.y);
          previewRect.top = (previewRect.top * cameraResolution.x / screenResolution.x);
          previewRect.bottom = (previewRect.bottom * cameraResolution.x / screenResolution.x);
          this.previewFramingRect = previewRect;
        }
      }
      return this.previewFramingRect;
    }


    /**
     * Centers a rect of the given size, clamped to the screen: on (1920, 1080), 2000x500 becomes
     * Rect(0, 290, 1920, 790). Before configuration the size is only stored for conifgCamera.
     */
    public final synchronized void setManualFramingRect(int width, int height)
    {
      if (this.initialized)
      {
        Point screenResolution = this.configManager.screenResolution;
        if (width > screenResolution.x) {
          width = screenResolution.x;
        }
        if (height > screenResolution.y) {
          height = screenResolution.y;
        }
        int left = (screenResolution.x - width) / 2;
        int top = (screenResolution.y - height) / 2;
        this.framingRect = new Rect(left, top, left + width, top + height);
        this.previewFramingRect = null;        
      } else{
        this.requestedWidth = width;
        this.requestedHeight = height;
      }
    }


    /**
     * captureRGBBitmap crops nothing, using the whole width x height frame; otherwise the preview
     * framing rect is used, and null is returned when there is none.
     */
    public final LuminanceSource buildLuminanceSource(byte[] data, int width, int height, boolean captureRGBBitmap){
      Rect rect = null;
      if (captureRGBBitmap)
        {
            rect = new Rect();
            rect.right = width;
            rect.bottom = height;
      }
      else {
        rect = getFramingRectInPreview();
      }
      if (rect == null){
        return null;
      }
      
      return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(),previewFlipped);
    }
}
