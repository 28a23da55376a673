package com.MelvaLor.MediaPlayer;

import com.MelvaLor.camera.CameraPreview;
import com.MelvaLor.camera.CameraPreviewCallback;

/**
 * Forwards camera preview events to the host. A preview update counts as a size change: the size
 * is reported and the layout refitted.
 */
final class SurfaceCallbackAdapter
  implements CameraPreviewCallback
{
  final SurfaceVideoView videoView;
  
  private SurfaceCallbackAdapter(SurfaceVideoView paramSurfaceVideoView)
  {
    this.videoView = paramSurfaceVideoView;
  }
  
  SurfaceCallbackAdapter(SurfaceVideoView paramSurfaceVideoView, byte paramByte)
  {
    this(paramSurfaceVideoView);
  }
  
  @Override
  public final void onPreviewUpdated(CameraPreview paramCameraPreview)
  {
    onPreviewSizeChanged(paramCameraPreview);
  }
  
  @Override
  public final void onPreviewStopped()
  {
    this.videoView.host.onFailed();
  }
  
  @Override
  public final void onPreviewSizeChanged(CameraPreview paramCameraPreview)
  {
    this.videoView.host.onVideoInfo(0, paramCameraPreview.previewWidth, paramCameraPreview.previewHeight);
    this.videoView.updateLayoutSize();
  }
}
