/*
 * Root frame holding three full-screen layers: a page container, a PanelContainer overlay, and a
 * top frame container, added in that order so each later layer draws above the earlier ones. Each
 * WindowPage lives in pageContainer. showPage and switchToPage keep exactly one page visible,
 * remember it as currentPage, and update its top window's state. On each changed layout, the
 * display and layout sizes are written into shared static fields and a LayoutTask is posted. Size
 * changes are also forwarded to the web engine once it is initialized.
 */
package com.uc.framework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import com.MelvaLor.Public.Interface.WebKitLoader;
import com.uc.browser.WebKitProvider;
import com.uc.util.device.DeviceInfo;
import com.uc.util.ui.ViewUtils;

final class MainFrameLayout extends FrameLayout
{
  FrameLayout pageContainer;
  PanelContainer overlayLayer;
  FrameLayout overlayContainer;
  View placeHolderView;
  WindowPage currentPage;
  /**
   * Posted after every layout whose bounds changed, so it runs once the new sizes are recorded.
   */
  private Runnable postLayoutTask = new LayoutTask(this);
  /**
   * A single params instance is shared by all three layers.
   */
  FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

  /**
   * Does nothing when there is no overlay layer.
   */
  static void refreshOverlay(MainFrameLayout layout)
  {
    if (layout.overlayLayer != null)
      layout.overlayLayer.refreshPanels();
  }

  public MainFrameLayout(Context context)
  {
    super(context);
    this.pageContainer = new FrameLayout(context);
    addView(this.pageContainer, this.fullScreenParams);
    this.overlayLayer = new PanelContainer(context);
    addView(this.overlayLayer, this.fullScreenParams);
    this.overlayContainer = new FrameLayout(context);
    addView(this.overlayContainer, this.fullScreenParams);
    ViewUtils.setCheckEnabled(false);
  }

  final void showPage(WindowPage page, int index, boolean show)
  {
    // The root window state is set whether or not the page is shown.
    page.rootWindow.setState((byte)14);
    if (show)
    {
      // Inserting at index shifts every later page's index up by one.
      this.pageContainer.addView(page, index);
      int childCount = this.pageContainer.getChildCount();
      for (int i = 0; i < childCount; i++)
      {
        View child = this.pageContainer.getChildAt(i);
        if (page == child)
        {
          // The outgoing page is deactivated and its top window's animation is cleared before
          // currentPage moves on.
          if (this.currentPage != null)
          {
            this.currentPage.setActive(false);
            this.currentPage.getTopWindow().clearAnimation();
            this.currentPage.getTopWindow().setState((byte)11);
          }
          this.currentPage = page;
          this.currentPage.getTopWindow().setState((byte)8);
          child.setVisibility(View.VISIBLE);
        }
      }
      // A second pass hides every other page, leaving the new one as the only visible child.
      for (int i = 0; i < childCount; i++)
      {
        View child = this.pageContainer.getChildAt(i);
        if ((child != null) && (page != child))
          child.setVisibility(View.INVISIBLE);
      }
    }
    else
    {
      // A page added without showing is made INVISIBLE before insertion, and currentPage is left
      // unchanged.
      page.setVisibility(View.INVISIBLE);
      this.pageContainer.addView(page, index);
    }
  }

  final boolean isValidIndex(int index)
  {
    // Valid range is 0 to count − 1; with no pages, no index is valid.
    return (index >= 0) && (index <= this.pageContainer.getChildCount() - 1);
  }

  final void switchToPage(int index)
  {
    // Does nothing when the target is already current or out of range; with no current page,
    // indexOfPage gives −1, so any valid index proceeds.
    if ((index != indexOfPage(this.currentPage)) && (isValidIndex(index)))
    {
      int childCount = this.pageContainer.getChildCount();
      for (int i = 0; i < childCount; i++)
      {
        if (i == index)
        {
          View child = this.pageContainer.getChildAt(index);
          if (this.currentPage != null)
          {
            this.currentPage.getTopWindow().clearAnimation();
            this.currentPage.getTopWindow().setState((byte)11);
          }
          this.currentPage = getPageAt(index);
          this.currentPage.getTopWindow().setState((byte)8);
          child.setVisibility(View.VISIBLE);
          // The newly visible page is asked to lay out again, since it may have been skipped while
          // invisible.
          child.requestLayout();
        }
      }
      for (int i = 0; i < childCount; i++)
      {
        if (i != index)
          this.pageContainer.getChildAt(i).setVisibility(View.INVISIBLE);
      }
    }
  }

  final WindowPage getPageAt(int index)
  {
    // The cast assumes every child of pageContainer is a WindowPage.
    return isValidIndex(index) ? (WindowPage)this.pageContainer.getChildAt(index) : null;
  }

  final int indexOfPage(WindowPage page)
  {
    // Linear scan that returns −1 when the page is absent or null.
    for (int i = 0; i < this.pageContainer.getChildCount(); i++)
    {
      if (page == getPageAt(i))
        return i;
    }
    return -1;
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    // The shared sizes are refreshed only when this view's bounds actually changed.
    if (changed)
    {
      // The context must be an Activity, or this cast throws.
      Display display = ((Activity)getContext()).getWindowManager().getDefaultDisplay();
      DeviceInfo.screenWidth = display.getWidth();
      DeviceInfo.screenHeight = display.getHeight();
      DeviceInfo.layoutWidth = right - left;
      DeviceInfo.layoutHeight = bottom - top;
      // The status bar height is derived as display height minus layout height, e.g. 1920 − 1845 =
      // 75.
      ViewUtils.statusBarHeight = DeviceInfo.screenHeight - DeviceInfo.layoutHeight;
      post(this.postLayoutTask);
    }
  }

  @Override
  public final void requestLayout()
  {
    super.requestLayout();
  }

  @Override
  protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    // Until the web engine is initialized, size changes are not forwarded to it.
    if (WebKitLoader.isInitialized())
    {
      WebKitProvider.getWebKit().onWindowSizeChanged();
    }
  }

  @Override
  protected final void dispatchDraw(Canvas canvas)
  {
    super.dispatchDraw(canvas);
  }
}
