/*
 * Black frame that hosts a WebViewVideoWrapper's player and follows it between inline and overlay
 * modes. refreshSurface sends the video rectangle to the web core, or the rect (-1,-1,2,1) when
 * the video is not visible. It then tells the controller to show, release or hide its surface.
 * While the overlay is attached, touches are consumed and the frame is pinned at full size to the
 * web view's scroll offset. Size changes are forwarded to the controller.
 */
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

final class VideoOverlayLayout extends FrameLayout implements View.OnTouchListener, ScrollChangeListener
{
  final WebViewVideoWrapper videoView;
  private AbsoluteLayout.LayoutParams layoutParams;
  
  // Pushes the current surface geometry to the web core and updates the player view's visibility.
  static void refreshSurface(VideoOverlayLayout overlay)
  {
    WebViewVideoWrapper wrapper = overlay.videoView;
    if (wrapper.childView != null)
    {
      if (wrapper.isVisibleNow()) {
        wrapper.webViewCore.updateSurface(wrapper.childView, wrapper.viewInfo.x, wrapper.viewInfo.y, wrapper.viewInfo.width, wrapper.viewInfo.height);
      } else {
        wrapper.webViewCore.updateSurface(wrapper.childView, -1, -1, 2, 1);
      }
    }
    if (wrapper.controller != null)
    {
      // Visibility takes priority. Otherwise an attached overlay releases the surface, and
      // hideSurface runs unless a restore is pending while the wrapper is still marked visible.
      if (wrapper.isVisibleNow()) {
        wrapper.controller.show();
      } else if (wrapper.overlayAttached) {
        wrapper.controller.releaseSurface();
      } else if ((!wrapper.restoreNeeded) || (!wrapper.visible)) {
        wrapper.controller.hideSurface();
      }
    }
  }
  
  final void refresh()
  {
    refreshSurface(this);
  }
  
  VideoOverlayLayout(WebViewVideoWrapper wrapper, Context context)
  {
    super(context);
    this.videoView = wrapper;
    // The touch listener consumes events only while the overlay is attached.
    setOnTouchListener(this);
    setBackgroundColor(Color.BLACK);
    setWillNotDraw(true);
  }
  
  /**
   * Moves the origin to the given offset and keeps width and height at MATCH_PARENT. It
   * writes only on a change, to avoid needless layout passes. It does nothing until AbsoluteLayout
   * params have been stored. super is used so the override below is not re-entered.
   */
  final void setPosition(int x, int y)
  {
    if ((this.layoutParams != null) && ((this.layoutParams.x != x) || (this.layoutParams.y != y) || (this.layoutParams.width != LayoutParams.MATCH_PARENT) || (this.layoutParams.height != LayoutParams.MATCH_PARENT)))
    {
      this.layoutParams.x = x;
      this.layoutParams.y = y;
      this.layoutParams.width = LayoutParams.MATCH_PARENT;
      this.layoutParams.height = LayoutParams.MATCH_PARENT;
      super.setLayoutParams(this.layoutParams);
    }
  }
  
  @Override
  public final void onScrollChanged(int scrollX, int scrollY)
  {
    // Scroll tracking applies only in overlay mode, keeping the frame's origin at the current
    // scroll offset.
    if (this.videoView.overlayAttached) {
      setPosition(scrollX, scrollY);
    }
  }
  
  @Override
  public final void setLayoutParams(ViewGroup.LayoutParams params)
  {
    // Only AbsoluteLayout params are stored. In overlay mode the passed params are not applied;
    // the stored ones are moved to the web view's scroll offset instead.
    if ((params instanceof AbsoluteLayout.LayoutParams)) {
      this.layoutParams = ((AbsoluteLayout.LayoutParams)params);
    }
    if ((this.layoutParams == null) || (!this.videoView.overlayAttached))
    {
      super.setLayoutParams(params);
      return;
    }
    WebViewEx webView = (WebViewEx)this.videoView.webViewCore.getWebView();
    // With no web view the layout is left unchanged.
    if (webView != null) {
      setPosition(webView.getScrollX(), webView.getScrollY());
    }
  }
  
  @Override
  public final boolean onTouch(View v, MotionEvent event)
  {
    // Returns true while attached, so touches stop here and do not reach the views below.
    return this.videoView.overlayAttached;
  }
  
  @Override
  protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    // With no controller the new size is not passed on.
    if (this.videoView.controller != null) {
      this.videoView.controller.onViewSizeChanged(width, height, oldWidth, oldHeight);
    }
  }
}
