/*
 * Margin layout params for GravityLayout; gravity picks the band, and 0 means fill.
 */
package com.uc.framework;

import android.view.ViewGroup;

public final class GravityLayoutParams extends ViewGroup.MarginLayoutParams
{
  public int gravity = 0;

  public GravityLayoutParams(int height)
  {
    super(ViewGroup.LayoutParams.MATCH_PARENT, height);
  }

  public GravityLayoutParams(ViewGroup.LayoutParams source)
  {
    super(source);
  }
}
