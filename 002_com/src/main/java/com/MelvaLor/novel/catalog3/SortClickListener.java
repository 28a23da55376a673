/*
 * Bound to the reader bar's order button, it toggles the catalog's online-mode flag just as
 * OrderClickListener does, updates both order icons, rebuilds the list and records a stat.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;

import com.MelvaLor.model.StatsModel;

final class SortClickListener
  implements View.OnClickListener
{
  final CatalogTitleBar titleBar;

  SortClickListener(CatalogTitleBar titleBar)
  {
    this.titleBar = titleBar;
  }

  public final void onClick(View v)
  {
    boolean old = this.titleBar.catalog.isOnlineMode();

    boolean newSort = !this.titleBar.catalog.isOnlineMode();
    this.titleBar.catalog.setOnlineMode(newSort);

    // The icons change only when both drawables are non-null.
    if ((this.titleBar.orderButton != null) && (this.titleBar.iconOn != null) && (this.titleBar.iconOff != null))
    {
      if (this.titleBar.catalog.isOnlineMode())
        this.titleBar.orderButton.setImageDrawable(this.titleBar.iconOn);
      else {
        this.titleBar.orderButton.setImageDrawable(this.titleBar.iconOff);
      }
    }

    if ((this.titleBar.orderIcon != null) && (this.titleBar.iconOn != null) && (this.titleBar.iconOff != null))
    {
      if (this.titleBar.catalog.isOnlineMode()) {
        this.titleBar.orderIcon.setImageDrawable(this.titleBar.iconOn);
      }
      else {
        this.titleBar.orderIcon.setImageDrawable(this.titleBar.iconOff);
      }
    }

    // Rebuilding is needed because view types and the index mapping follow the flag; the list then
    // jumps back to its top.
    this.titleBar.catalog.chapterAdapter.notifyDataSetChanged();

    this.titleBar.catalog.catalogListView.setSelection(0);

    // The stat key is picked from the flag as it stood before the toggle.
    if (old)
      StatsModel.addCustomStats("ksb_a_7");
    else
      StatsModel.addCustomStats("ksb_a_6");
  }
}
