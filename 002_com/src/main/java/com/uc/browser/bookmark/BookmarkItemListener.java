/*
 * Callbacks a bookmark row sends to its parent for clicks and selection changes.
 */
package com.uc.browser.bookmark;

public abstract interface BookmarkItemListener
{
  public abstract void onItemClick(BookmarkItem item);

  public abstract void onItemDeselected(BookmarkItem item);

  public abstract void onItemSelected(BookmarkItem item);
}
