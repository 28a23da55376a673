/*
 * Flips the catalog's online-mode flag when the normal bar's order icon is tapped, then shows
 * iconOn or iconOff on both order controls to match the new state.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;

import com.MelvaLor.model.StatsModel;

final class OrderClickListener
  implements View.OnClickListener
{
  final CatalogTitleBar titleBar;

  OrderClickListener(CatalogTitleBar titleBar)
  {
    this.titleBar = titleBar;
  }

  public final void onClick(View v)
  {
    boolean old = this.titleBar.catalog.isOnlineMode();

    boolean newSort = !this.titleBar.catalog.isOnlineMode();
    this.titleBar.catalog.setOnlineMode(newSort);

    // Both drawables must be set; otherwise the icons are left as they were.
    if ((this.titleBar.orderButton != null) && (this.titleBar.iconOn != null) && (this.titleBar.iconOff != null))
    {
      if (this.titleBar.catalog.isOnlineMode())
      {
        this.titleBar.orderButton.setImageDrawable(this.titleBar.iconOn);
      }
      else
      {
        this.titleBar.orderButton.setImageDrawable(this.titleBar.iconOff);
      }
    }

    if ((this.titleBar.orderIcon != null) && (this.titleBar.iconOn != null) && (this.titleBar.iconOff != null))
    {
      if (this.titleBar.catalog.isOnlineMode())
      {
        this.titleBar.orderIcon.setImageDrawable(this.titleBar.iconOn);
      }
      else
      {
        this.titleBar.orderIcon.setImageDrawable(this.titleBar.iconOff);
      }

    }

    // The adapter's view types and index mapping depend on the flag, so the list is rebuilt and
    // then scrolled to its top.
    this.titleBar.catalog.chapterAdapter.notifyDataSetChanged();

    this.titleBar.catalog.catalogListView.setSelection(0);

    // The stat key is chosen from the flag as it was before the toggle.
    if (old)
      StatsModel.addCustomStats("ksb_a_7");
    else
      StatsModel.addCustomStats("ksb_a_6");
  }
}
