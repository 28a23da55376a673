/*
 * Contract for a source of per-item content count, offsets and widths.
 */
package com.uc.browser.bookmark;

public abstract interface BookmarkDataSource
{
  public abstract int getItemCount();

  public abstract int getItemOffset(int index);

  public abstract int getItemWidth(int index);
}
