/*
 * Shows a live camera preview as a video, inside a SurfaceView added to the given container. play
 * marks the view as playing, and the camera starts only when the surface is also visible and has a
 * holder. show and surfaceCreated re-run that check, while stop and surfaceDestroyed stop the
 * camera. The camera id comes from the source URL. Preview size changes come back through
 * SurfaceCallbackAdapter into updateLayoutSize, which fits the preview into the view and posts a
 * delayed layout request. captureFrame takes one NV21 frame from the open camera.
 */
package com.MelvaLor.MediaPlayer;

import android.graphics.ImageFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.MelvaLor.camera.CameraPreview;
import com.MelvaLor.camera.Frame;
import com.MelvaLor.camera.Util;
import com.MelvaLor.utils.PlayerUtils;

public final class SurfaceVideoView extends PlayerViewBase
  implements SurfaceHolder.Callback
{
  /**
   * Only play sets STATE_PLAYING; stop and resume set it back to STATE_STOPPED.
   */
  private int viewState = PlaybackState.STATE_STOPPED;
  private CameraPreview camera = new CameraPreview();
  /**
   * Initial view size used for fitting until onViewSizeChanged reports the real one.
   */
  private int videoWidth = 352;
  private int videoHeight = 288;
  /**
   * Receives failure and video-size reports from SurfaceCallbackAdapter.
   */
  PlaybackCallback host;
  SurfaceView surfaceView;
  private FrameLayout.LayoutParams surfaceLayoutParams;
  private SurfaceHolder surfaceHolder;
  private Handler layoutHandler;
  
  public SurfaceVideoView(FrameLayout container, PlaybackCallback callback)
  {
    this.host = callback;
    this.camera.context = container.getContext().getApplicationContext();
    // Preview events return through this adapter to host and updateLayoutSize.
    this.camera.callback = new SurfaceCallbackAdapter(this, (byte)0);
    this.surfaceView = new SurfaceView(container.getContext());
    this.surfaceView.setWillNotDraw(false);
    // MATCH_PARENT in both directions, centred, so a fitted smaller surface stays centred.
    this.surfaceLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    container.addView(this.surfaceView, this.surfaceLayoutParams);
    this.surfaceHolder = this.surfaceView.getHolder();
    this.surfaceHolder.addCallback(this);
    // The type camera preview needs on older Android.
    this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    // Layout requests run on the main looper whatever thread updateLayoutSize is called from.
    this.layoutHandler = new SurfaceLayoutHandler(this, Looper.getMainLooper());
  }
  
  @Override
  public final boolean isReady()
  {
    return true;
  }
  
  @Override
  public final void setSource(VideoPageInfo pageInfo)
  {
    CameraPreview preview = this.camera;
    // A changed id restarts the camera only when one is open; otherwise only the id is stored.
    int cameraId = Util.parseCameraId(pageInfo.url);
    if (preview.cameraId != cameraId)
    {
      preview.cameraId = cameraId;
      if (preview.cameraDevice != null)
      {
        // Restarts the open camera after the id changes.
        preview.close();
        preview.start();
      }
    }
  }
  
  @Override
  public final void play()
  {
    this.viewState = PlaybackState.STATE_PLAYING;
    updateSurface();
  }
  
  @Override
  public final void resume()
  {
    stop();
  }
  
  @Override
  public final void stop()
  {
    this.viewState = PlaybackState.STATE_STOPPED;
    this.camera.stop();
  }
  
  @Override
  public final void show()
  {
    // Becoming visible may be the last missing condition, so the start check runs again.
    ViewVisibility.show(this.surfaceView);
    updateSurface();
  }
  
  @Override
  public final void hideSurface()
  {
    ViewVisibility.hide(this.surfaceView);
  }
  
  @Override
  public final void releaseSurface()
  {
    // Like hideSurface, this only hides the view and does not stop the camera.
    ViewVisibility.hide(this.surfaceView);
  }
  
  @Override
  public final Frame captureFrame()
  {
    if (this.camera.cameraDevice != null)
    {
      // Returns null when no camera is open or when capture yields no data.
      byte[] data = this.camera.cameraDevice.capture(Util.getCaptureConfig());
      if (data != null)
      {
        int width;
        int height;
        // Width and height swap in landscape; for example, a 640x480 preview size gives a 480x640
        // frame.
        if (this.camera.previewInfo.isLandscape())
        {
          width = this.camera.previewInfo.previewSize.height;
          height = this.camera.previewInfo.previewSize.width;
        }
        else
        {
          width = this.camera.previewInfo.previewSize.width;
          height = this.camera.previewInfo.previewSize.height;
        }
        // The second fpsRange element and the preview rotation are passed into the frame.
        return new Frame(ImageFormat.NV21, this.camera.previewInfo.fpsRange[1], this.camera.previewInfo.rotation, width, height, data);
      }
    }
    return null;
  }
  
  @Override
  public final void collapse()
  {
    ViewVisibility.hide(this.surfaceView);
  }
  
  @Override
  public final boolean isPlaying()
  {
    return this.viewState == PlaybackState.STATE_PLAYING;
  }
  
  @Override
  public final boolean isSeekable()
  {
    return true;
  }
  
  @Override
  public final boolean isFullScreen()
  {
    return false;
  }
  
  @Override
  public final void surfaceCreated(SurfaceHolder holder)
  {
    new StringBuilder("surfaceCreated: ").append(holder);
    // The new holder lets the start check pass if the view is already playing and visible.
    this.surfaceHolder = holder;
    updateSurface();
  }
  
  @Override
  public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}
  
  @Override
  public final void surfaceDestroyed(SurfaceHolder holder)
  {
    new StringBuilder("surfaceDestroyed: ").append(holder);
    // Cleared so that updateSurface will not pass a destroyed holder to the camera; the camera is
    // stopped along with it.
    this.surfaceHolder = null;
    this.camera.stop();
  }
  
  private void updateSurface()
  {
    // Needs all three: playing, View.VISIBLE, and a live holder. The holder is queued to the
    // camera handler before start is called.
    if ((this.viewState == PlaybackState.STATE_PLAYING) && (this.surfaceView.getVisibility() == View.VISIBLE) && (this.surfaceHolder != null))
    {
      this.camera.handler.obtainMessage(3, this.surfaceHolder).sendToTarget();
      this.camera.start();
    }
  }
  
  @Override
  public final void onViewSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    new StringBuilder("onViewSizeChanged: width/height ").append(width).append("/").append(height);
    super.onViewSizeChanged(width, height, oldWidth, oldHeight);
    this.videoWidth = width;
    this.videoHeight = height;
    // With no open camera there is no preview size to fit, so the size is only stored.
    if (this.camera.cameraDevice != null) {
      updateLayoutSize();
    }
  }
  
  /**
   * Fits the preview into the view. A fitted side within 4 px of the view becomes MATCH_PARENT;
   * for example, view width 720 and fitted 717 give MATCH_PARENT.
   */
  final void updateLayoutSize()
  {
    // fitSize returns the fitted width at index 0 and height at index 1.
    int[] fittedSize = PlayerUtils.fitSize(this.videoWidth, this.videoHeight, this.camera.previewWidth, this.camera.previewHeight);
    if (Math.abs(this.videoWidth - fittedSize[0]) < 5) {
      fittedSize[0] = FrameLayout.LayoutParams.MATCH_PARENT;
    }
    if (Math.abs(this.videoHeight - fittedSize[1]) < 5) {
      fittedSize[1] = FrameLayout.LayoutParams.MATCH_PARENT;
    }
    // Params are updated, and a layout pass is scheduled, only when a side actually changes.
    if ((this.surfaceLayoutParams.width != fittedSize[0]) || (this.surfaceLayoutParams.height != fittedSize[1]))
    {
      new StringBuilder("SurfaceViewLayoutParams changed: video - w/h ").append(fittedSize[0]).append("/").append(fittedSize[1]).append(", view - w/h ").append(this.videoWidth).append("/").append(this.videoHeight);
      this.surfaceLayoutParams.width = fittedSize[0];
      this.surfaceLayoutParams.height = fittedSize[1];
      // Any pending request is dropped and a new one is posted 300 ms later, so a burst of size
      // changes leads to one layout pass.
      this.layoutHandler.removeMessages(1);
      this.layoutHandler.sendMessageDelayed(this.layoutHandler.obtainMessage(1), 300L);
    }
  }
}
