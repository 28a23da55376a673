package com.MelvaLor.MediaPlayer;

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

/**
 * Player view that shows a camera preview on a SurfaceView. Here "playing" means the preview runs,
 * and the source URL selects the camera id.
 */
public final class SurfaceVideoView extends PlayerViewBase
  implements SurfaceHolder.Callback
{
  private int viewState = PlaybackState.STATE_STOPPED;
  private CameraPreview camera = new CameraPreview();
  /**
   * Default view size, kept until the first onViewSizeChanged.
   */
  private int videoWidth = 352;
  private int videoHeight = 288;
  PlaybackCallback host;
  SurfaceView surfaceView;
  private FrameLayout.LayoutParams surfaceLayoutParams;
  private SurfaceHolder surfaceHolder;
  private Handler layoutHandler;
  
  public SurfaceVideoView(FrameLayout paramFrameLayout, PlaybackCallback paramPlaybackCallback)
  {
    this.host = paramPlaybackCallback;
    this.camera.context = paramFrameLayout.getContext().getApplicationContext();
    this.camera.callback = new SurfaceCallbackAdapter(this, (byte)0);
    this.surfaceView = new SurfaceView(paramFrameLayout.getContext());
    this.surfaceView.setWillNotDraw(false);
    // MATCH_PARENT in both directions with gravity 17 (CENTER), so a fitted smaller surface stays
    // centred.
    this.surfaceLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    paramFrameLayout.addView(this.surfaceView, this.surfaceLayoutParams);
    this.surfaceHolder = this.surfaceView.getHolder();
    this.surfaceHolder.addCallback(this);
    // 3 is SURFACE_TYPE_PUSH_BUFFERS, the type camera preview needs on older Android.
    this.surfaceHolder.setType(3);
    // Bound to the main looper, so the deferred requestLayout runs on the UI thread.
    this.layoutHandler = new SurfaceLayoutHandler(this, Looper.getMainLooper());
  }
  
  @Override
  public final boolean isReady()
  {
    return true;
  }
  
  @Override
  public final void setSource(VideoPageInfo paramVideoPageInfo)
  {
    CameraPreview localCameraPreview = this.camera;
    int i = Util.parseCameraId(paramVideoPageInfo.url);
    // A new camera id restarts the preview only if the device is open; otherwise it takes effect
    // on the next start.
    if (localCameraPreview.cameraId != i)
    {
      localCameraPreview.cameraId = i;
      if (localCameraPreview.cameraDevice != null)
      {
        localCameraPreview.close();
        localCameraPreview.start();
      }
    }
  }
  
  @Override
  public final void play()
  {
    // Only sets the state; the preview starts once the surface is also visible and created.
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
    ViewVisibility.hide(this.surfaceView);
  }
  
  @Override
  public final Frame captureFrame()
  {
    if (this.camera.cameraDevice != null)
    {
      byte[] arrayOfByte = this.camera.cameraDevice.capture(Util.getCaptureConfig());
      if (arrayOfByte != null)
      {
        int i;
        int j;
        // In landscape, width and height are swapped: a 640x480 preview yields a frame 480 wide
        // and 640 high.
        if (this.camera.previewInfo.isLandscape())
        {
          i = this.camera.previewInfo.previewSize.height;
          j = this.camera.previewInfo.previewSize.width;
        }
        else
        {
          i = this.camera.previewInfo.previewSize.width;
          j = this.camera.previewInfo.previewSize.height;
        }
        return new Frame(17, this.camera.previewInfo.fpsRange[1], this.camera.previewInfo.rotation, i, j, arrayOfByte);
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
    // Always false, so the full-screen stop paths in VideoViewWrapper never fire for this view.
    return false;
  }
  
  @Override
  public final void surfaceCreated(SurfaceHolder paramSurfaceHolder)
  {
    new StringBuilder("surfaceCreated: ").append(paramSurfaceHolder);
    this.surfaceHolder = paramSurfaceHolder;
    updateSurface();
  }
  
  @Override
  public final void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public final void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
  {
    new StringBuilder("surfaceDestroyed: ").append(paramSurfaceHolder);
    // The holder is cleared so updateSurface cannot hand a destroyed surface to the camera.
    this.surfaceHolder = null;
    this.camera.stop();
  }
  
  private void updateSurface()
  {
    // Needs all three: playing, View.VISIBLE (0), and a live holder. The holder is queued to the
    // camera handler before start is called.
    if ((this.viewState == PlaybackState.STATE_PLAYING) && (this.surfaceView.getVisibility() == View.VISIBLE) && (this.surfaceHolder != null))
    {
      this.camera.handler.obtainMessage(3, this.surfaceHolder).sendToTarget();
      this.camera.start();
    }
  }
  
  @Override
  public final void onViewSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    new StringBuilder("onViewSizeChanged: width/height ").append(paramInt1).append("/").append(paramInt2);
    super.onViewSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    this.videoWidth = paramInt1;
    this.videoHeight = paramInt2;
    // Preview dimensions come from the open camera, so refitting waits until it exists.
    if (this.camera.cameraDevice != null) {
      updateLayoutSize();
    }
  }
  
  /**
   * Fits the preview into the view. A fitted side within 4 px of the view becomes -1
   * (MATCH_PARENT); for example, view width 720 and fitted 717 give -1.
   */
  final void updateLayoutSize()
  {
    int[] arrayOfInt = PlayerUtils.fitSize(this.videoWidth, this.videoHeight, this.camera.previewWidth, this.camera.previewHeight);
    if (Math.abs(this.videoWidth - arrayOfInt[0]) < 5) {
      arrayOfInt[0] = -1;
    }
    if (Math.abs(this.videoHeight - arrayOfInt[1]) < 5) {
      arrayOfInt[1] = -1;
    }
    if ((this.surfaceLayoutParams.width != arrayOfInt[0]) || (this.surfaceLayoutParams.height != arrayOfInt[1]))
    {
      new StringBuilder("SurfaceViewLayoutParams changed: video - w/h ").append(arrayOfInt[0]).append("/").append(arrayOfInt[1]).append(", view - w/h ").append(this.videoWidth).append("/").append(this.videoHeight);
      this.surfaceLayoutParams.width = arrayOfInt[0];
      this.surfaceLayoutParams.height = arrayOfInt[1];
      // Coalesces changes: any pending relayout is dropped and one is requested after 300 ms. The
      // params were changed in place, and requestLayout applies them.
      this.layoutHandler.removeMessages(1);
      this.layoutHandler.sendMessageDelayed(this.layoutHandler.obtainMessage(1), 300L);
    }
  }
}
