/*
 * Passes camera preview events to a SurfaceVideoView. A stop reports failure to its host. An
 * update or size change reports the preview size as video info and refits the surface layout.
 */
package com.MelvaLor.MediaPlayer;

import com.MelvaLor.camera.CameraPreview;
import com.MelvaLor.camera.CameraPreviewCallback;

final class SurfaceCallbackAdapter
  implements CameraPreviewCallback
{
  final SurfaceVideoView videoView;
  
  private SurfaceCallbackAdapter(SurfaceVideoView videoView)
  {
    this.videoView = videoView;
  }
  
  SurfaceCallbackAdapter(SurfaceVideoView videoView, byte unused)
  {
    this(videoView);
  }
  
  @Override
  public final void onPreviewUpdated(CameraPreview preview)
  {
    // An update is handled the same way as a size change.
    onPreviewSizeChanged(preview);
  }
  
  @Override
  public final void onPreviewStopped()
  {
    this.videoView.host.onFailed();
  }
  
  @Override
  public final void onPreviewSizeChanged(CameraPreview preview)
  {
    // Video info code 0 carries the preview width and height.
    this.videoView.host.onVideoInfo(0, preview.previewWidth, preview.previewHeight);
    this.videoView.updateLayoutSize();
  }
}
