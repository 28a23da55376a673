package com.MelvaLor.MediaPlayer;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import com.MelvaLor.webkit.ScrollChangeListener;
import com.MelvaLor.webkit.WebViewEx;

/**
 * Full-size black overlay that hosts the player view. While overlayAttached is set, it pins itself
 * to the web view's scroll offset and consumes touches.
 */
final class VideoOverlayLayout extends FrameLayout implements View.OnTouchListener, ScrollChangeListener
{
  final WebViewVideoWrapper videoView;
  private AbsoluteLayout.LayoutParams layoutParams;
  
  // Pushes the current surface geometry to the web core and updates the player view's visibility.
  static void refreshSurface(VideoOverlayLayout paramVideoOverlayLayout)
  {
    // Reports the surface geometry and the controller visibility. Called again whenever
    // visibility, restoreNeeded or attachment changes.
    WebViewVideoWrapper localWebViewVideoWrapper = paramVideoOverlayLayout.videoView;
    if (localWebViewVideoWrapper.childView != null)
    {
      if (localWebViewVideoWrapper.isVisibleNow()) {
        localWebViewVideoWrapper.webViewCore.updateSurface(localWebViewVideoWrapper.childView, localWebViewVideoWrapper.viewInfo.x, localWebViewVideoWrapper.viewInfo.y, localWebViewVideoWrapper.viewInfo.width, localWebViewVideoWrapper.viewInfo.height);
      } else {
        // When hidden, a fixed rectangle (-1,-1, 2x1) is reported instead of the viewInfo
        // geometry.
        localWebViewVideoWrapper.webViewCore.updateSurface(localWebViewVideoWrapper.childView, -1, -1, 2, 1);
      }
    }
    if (localWebViewVideoWrapper.controller != null)
    {
      if (localWebViewVideoWrapper.isVisibleNow()) {
        localWebViewVideoWrapper.controller.show();
      } else if (localWebViewVideoWrapper.overlayAttached) {
        localWebViewVideoWrapper.controller.releaseSurface();
      } else if ((!localWebViewVideoWrapper.restoreNeeded) || (!localWebViewVideoWrapper.visible)) {
        localWebViewVideoWrapper.controller.hideSurface();
      }
    }
  }
  
  final void refresh()
  {
    refreshSurface(this);
  }
  
  VideoOverlayLayout(WebViewVideoWrapper paramWebViewVideoWrapper, Context paramContext)
  {
    super(paramContext);
    this.videoView = paramWebViewVideoWrapper;
    setOnTouchListener(this);
    // -16777216 is 0xFF000000, opaque black.
    setBackgroundColor(Color.BLACK);
    setWillNotDraw(true);
  }
  
  /**
   * Moves the origin to the given offset and keeps width and height at MATCH_PARENT (-1). It
   * writes only on a change, to avoid needless layout passes. It does nothing until AbsoluteLayout
   * params have been stored. super is used so the override below is not re-entered.
   */
  final void setPosition(int paramInt1, int paramInt2)
  {
    if ((this.layoutParams != null) && ((this.layoutParams.x != paramInt1) || (this.layoutParams.y != paramInt2) || (this.layoutParams.width != -1) || (this.layoutParams.height != -1)))
    {
      this.layoutParams.x = paramInt1;
      this.layoutParams.y = paramInt2;
      this.layoutParams.width = -1;
      this.layoutParams.height = -1;
      super.setLayoutParams(this.layoutParams);
    }
  }
  
  @Override
  public final void onScrollChanged(int paramInt1, int paramInt2)
  {
    if (this.videoView.overlayAttached) {
      setPosition(paramInt1, paramInt2);
    }
  }
  
  @Override
  public final void setLayoutParams(ViewGroup.LayoutParams paramLayoutParams)
  {
    if ((paramLayoutParams instanceof AbsoluteLayout.LayoutParams)) {
      this.layoutParams = ((AbsoluteLayout.LayoutParams)paramLayoutParams);
    }
    if ((this.layoutParams == null) || (!this.videoView.overlayAttached))
    {
      super.setLayoutParams(paramLayoutParams);
      return;
    }
    WebViewEx localWebViewEx = (WebViewEx)this.videoView.webViewCore.getWebView();
    if (localWebViewEx != null) {
      setPosition(localWebViewEx.getScrollX(), localWebViewEx.getScrollY());
    }
  }
  
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    return this.videoView.overlayAttached;
  }
  
  @Override
  protected final void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    if (this.videoView.controller != null) {
      this.videoView.controller.onViewSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    }
  }
}
