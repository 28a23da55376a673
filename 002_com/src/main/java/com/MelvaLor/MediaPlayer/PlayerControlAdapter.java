/*
 * Exposes a WebViewVideoWrapper through IMediaPlayerControl. Commands first report an action code
 * through notifyControlAction and then act through the wrapper's messenger or methods. Queries
 * read straight from the wrapper's controller. drawCurrentPreview decodes the controller's latest
 * captured frame and scales it into a bitmap the caller supplies.
 */
package com.MelvaLor.MediaPlayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.MelvaLor.Public.Interface.IMediaPlayerControl;
import com.MelvaLor.Public.Interface.PlayerType;
import com.MelvaLor.camera.Frame;

final class PlayerControlAdapter
  implements IMediaPlayerControl
{
  private WebViewVideoWrapper videoView;
  
  PlayerControlAdapter(WebViewVideoWrapper videoView)
  {
    this.videoView = videoView;
  }
  
  @Override
  public final void start()
  {
    // Start is queued as message 1 on the messenger, so it takes effect when that handler
    // processes it, not during this call.
    WebViewVideoWrapper.notifyControlAction(this.videoView, 1);
    this.videoView.messenger.sendEmptyMessage(1);
  }
  
  @Override
  public final void pause()
  {
    WebViewVideoWrapper.notifyControlAction(this.videoView, 2);
    // Pause is reported straight to the wrapper instead of being queued.
    this.videoView.notifyPaused();
  }
  
  @Override
  public final int getDuration()
  {
    return this.videoView.controller.getDuration();
  }
  
  @Override
  public final int getCurrentPosition()
  {
    return this.videoView.controller.getCurrentPosition();
  }
  
  @Override
  public final void seekTo(int position)
  {
    WebViewVideoWrapper.notifyControlAction(this.videoView, 3);
    AnyMsg2WebkitProxy messenger = this.videoView.messenger;
    // The target position travels in arg1 of message 3, and arg2 is 0.
    messenger.sendMessage(messenger.obtainMessage(3, position, 0));
  }
  
  @Override
  public final boolean isPlaying()
  {
    return this.videoView.controller.isPlaying();
  }
  
  @Override
  public final int getBufferPercentage()
  {
    return this.videoView.controller.getBufferPercentage();
  }
  
  @Override
  public final boolean canPause()
  {
    // Pausing is allowed exactly when the controller reports ready.
    return this.videoView.controller.isReady();
  }
  
  @Override
  public final boolean canSeekBackward()
  {
    return this.videoView.controller.canSeekBackward();
  }
  
  @Override
  public final boolean canSeekForward()
  {
    return this.videoView.controller.canSeekForward();
  }
  
  @Override
  public final void enterFullScreen()
  {
    WebViewVideoWrapper.notifyControlAction(this.videoView, 4);
    this.videoView.attachOverlay();
  }
  
  @Override
  public final void exitFullScreen()
  {
    WebViewVideoWrapper.notifyControlAction(this.videoView, 5);
    this.videoView.isReady();
  }
  
  @Override
  public final PlayerType getVideoViewType()
  {
    return this.videoView.controller.getVideoViewType();
  }
  
  @Override
  public final boolean drawCurrentPreview(Rect dst, Rect src, Bitmap bitmap)
  {
    // Rejects a missing bitmap or rect, and a destination with zero width or height.
    if ((bitmap == null) || (dst == null) || (src == null) || (dst.width() == 0) || (dst.height() == 0)) {
      return false;
    }
    Frame frame = this.videoView.controller.captureFrame();
    if (frame != null)
    {
      // Returns false if the frame bytes cannot be decoded into a bitmap.
      Bitmap frameBitmap = BitmapFactory.decodeByteArray(frame.data, 0, frame.data.length);
      if (frameBitmap != null)
      {
        // src is overwritten with the full frame bounds, so its incoming contents are ignored and
        // the caller sees the change. For example, a 640x480 frame sets src to (0,0,640,480),
        // which is then scaled into dst.
        src.set(0, 0, frame.width, frame.height);
        new Canvas(bitmap).drawBitmap(frameBitmap, src, dst, null);
        return true;
      }
    }
    return false;
  }
}
