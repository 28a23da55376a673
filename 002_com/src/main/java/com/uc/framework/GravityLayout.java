/*
 * Lays out children in four bands chosen by each child's GravityLayoutParams.gravity: a top strip,
 * a bottom strip, a middle band between them, and a fill group that covers the whole padded area.
 * onMeasure rebuilds the four lists from the visible children on every pass. Top and bottom
 * children are measured first, and their tallest heights (margins included) are stored in
 * topHeight and bottomHeight. The middle band is then sized from whatever height remains. onLayout
 * places children using only those lists and heights, so it depends on a measure pass having run
 * first.
 */
package com.uc.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class GravityLayout extends ViewGroup
{
  /**
   * Each list is cleared and refilled in onMeasure, then read back unchanged by onLayout.
   */
  private List topViews = new ArrayList();
  private List bottomViews = new ArrayList();
  private List leftViews = new ArrayList();
  private List fillViews = new ArrayList();
  /**
   * Tallest top child's measured height plus its vertical margins; stays 0 when there are no top
   * children, so the middle band then starts right at the top padding.
   */
  private int topHeight = 0;
  private int bottomHeight = 0;

  @Override
  protected final ViewGroup.LayoutParams generateDefaultLayoutParams()
  {
    // Width is always MATCH_PARENT and the height is -1, MATCH_PARENT's value; gravity stays 0, so
    // a child added without params lands in the fill group.
    return new GravityLayoutParams(-1);
  }

  @Override
  protected final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params)
  {
    // Converted params also start with gravity 0, so a child given foreign params is treated as a
    // fill child.
    return new GravityLayoutParams(params);
  }

  public GravityLayout(Context context)
  {
    super(context);
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Clearing first keeps removed or newly GONE children from lingering in a group from an
    // earlier pass.
    this.topViews.clear();
    this.bottomViews.clear();
    this.leftViews.clear();
    this.fillViews.clear();
    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      View child = getChildAt(i);
      // GONE children join no list, so they are neither measured nor laid out; INVISIBLE children
      // still take space.
      if (child.getVisibility() != View.GONE)
      {
        // 1: between top and bottom views, 2: top, 3: bottom, other: whole area
        switch (((GravityLayoutParams)child.getLayoutParams()).gravity)
        {
        case 1:
          this.leftViews.add(child);
          break;
        case 2:
          this.topViews.add(child);
          break;
        case 3:
          this.bottomViews.add(child);
          break;
        default:
          this.fillViews.add(child);
          break;
        }
      }
    }
    int verticalPadding = getPaddingTop() + getPaddingBottom();
    int horizontalPadding = getPaddingLeft() + getPaddingRight();
    int availableWidth = View.MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
    int availableHeight = View.MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;
    this.topHeight = 0;
    this.bottomHeight = 0;
    int topCount = this.topViews.size();
    for (int i = 0; i < topCount; i++)
    {
      View view = (View)this.topViews.get(i);
      GravityLayoutParams params = (GravityLayoutParams)view.getLayoutParams();
      // params.height is handed over as an EXACTLY size, so a top child's height comes straight
      // from its params; only its width follows the container.
      view.measure(View.MeasureSpec.makeMeasureSpec(availableWidth - (params.leftMargin + params.rightMargin), View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY));
      // A child 48 px tall with margins 4 and 2 counts as 54; topHeight keeps the largest such
      // value, so several top children share one strip instead of stacking.
      int height = view.getMeasuredHeight() + (params.bottomMargin + params.topMargin);
      if (this.topHeight < height)
        this.topHeight = height;
    }
    int bottomCount = this.bottomViews.size();
    for (int i = 0; i < bottomCount; i++)
    {
      View view = (View)this.bottomViews.get(i);
      GravityLayoutParams params = (GravityLayoutParams)view.getLayoutParams();
      view.measure(View.MeasureSpec.makeMeasureSpec(availableWidth - (params.leftMargin + params.rightMargin), View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY));
      int height = view.getMeasuredHeight() + (params.bottomMargin + params.topMargin);
      if (this.bottomHeight < height)
        this.bottomHeight = height;
    }
    int leftCount = this.leftViews.size();
    for (int i = 0; i < leftCount; i++)
    {
      View view = (View)this.leftViews.get(i);
      GravityLayoutParams params = (GravityLayoutParams)view.getLayoutParams();
      int horizontalMargin = params.leftMargin + params.rightMargin;
      int verticalMargin = params.bottomMargin + params.topMargin;
      // The band is the space left between the strips, e.g. 800 available − 54 top − 100 bottom −
      // 0 margins = 646.
      int height = availableHeight - this.topHeight - this.bottomHeight - verticalMargin;
      view.measure(View.MeasureSpec.makeMeasureSpec(availableWidth - horizontalMargin, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
    int fillCount = this.fillViews.size();
    for (int i = 0; i < fillCount; i++)
    {
      View view = (View)this.fillViews.get(i);
      GravityLayoutParams params = (GravityLayoutParams)view.getLayoutParams();
      int horizontalMargin = params.leftMargin + params.rightMargin;
      int verticalMargin = params.bottomMargin + params.topMargin;
      view.measure(View.MeasureSpec.makeMeasureSpec(availableWidth - horizontalMargin, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(availableHeight - verticalMargin, View.MeasureSpec.EXACTLY));
    }
    // The container's own size comes only from the incoming specs and minimums, never from its
    // children.
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
        getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
  }

  @Override
  protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    int paddingLeft = getPaddingLeft();
    int paddingTop = getPaddingTop();
    int paddingBottom = getPaddingBottom();
    // Coordinates here are relative to this view, so bottom − top is its own height; contentTop
    // and contentBottom bound the middle band.
    int contentTop = paddingTop + this.topHeight;
    int contentBottom = bottom - top - paddingBottom - this.bottomHeight;
    int topCount = this.topViews.size();
    for (int i = 0; i < topCount; i++)
    {
      View view = (View)this.topViews.get(i);
      GravityLayoutParams params = (GravityLayoutParams)view.getLayoutParams();
      int viewLeft = params.leftMargin + paddingLeft;
      int viewRight = view.getMeasuredWidth() + viewLeft;
      // Every top child starts at the same y, so several of them overlap rather than stack.
      int viewTop = params.topMargin + paddingTop;
      view.layout(viewLeft, viewTop, viewRight, view.getMeasuredHeight() + viewTop);
    }
    int bottomCount = this.bottomViews.size();
    for (int i = 0; i < bottomCount; i++)
    {
      View view = (View)this.bottomViews.get(i);
      GravityLayoutParams params = (GravityLayoutParams)view.getLayoutParams();
      // Bottom children are pinned to the bottom edge and grow upward from it.
      int viewBottom = bottom - top - paddingBottom - params.bottomMargin;
      int viewTop = viewBottom - view.getMeasuredHeight();
      int viewLeft = params.leftMargin + paddingLeft;
      view.layout(viewLeft, viewTop, view.getMeasuredWidth() + viewLeft, viewBottom);
    }
    int leftCount = this.leftViews.size();
    for (int i = 0; i < leftCount; i++)
    {
      View view = (View)this.leftViews.get(i);
      GravityLayoutParams params = (GravityLayoutParams)view.getLayoutParams();
      int viewLeft = params.leftMargin + paddingLeft;
      int viewRight = view.getMeasuredWidth() + viewLeft;
      // The middle child's vertical extent is set by the band bounds here; it agrees with the
      // measured height because both subtract the same margins.
      view.layout(viewLeft, params.topMargin + contentTop, viewRight, contentBottom - params.bottomMargin);
    }
    int fillCount = this.fillViews.size();
    for (int i = 0; i < fillCount; i++)
    {
      View view = (View)this.fillViews.get(i);
      GravityLayoutParams params = (GravityLayoutParams)view.getLayoutParams();
      int viewLeft = params.leftMargin + paddingLeft;
      // Fill children span the full padded area and ignore the top and bottom strips.
      view.layout(viewLeft, params.topMargin + paddingTop, view.getMeasuredWidth() + viewLeft,
          bottom - top - paddingBottom - params.bottomMargin);
    }
  }

  @Override
  protected final boolean checkLayoutParams(ViewGroup.LayoutParams params)
  {
    // Only GravityLayoutParams pass, so any other params are converted through
    // generateLayoutParams, which resets gravity to 0.
    return params instanceof GravityLayoutParams;
  }
}
