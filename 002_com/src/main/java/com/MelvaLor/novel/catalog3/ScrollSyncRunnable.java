/*
 * Syncs the colour strip's scroll and the arrow with the checked radio id, doing nothing if
 * colorScroll or arrowCheck is null. An id below 4, for example 2, scrolls to the start and checks
 * the arrow; otherwise the strip scrolls to its far end and the arrow is unchecked.
 */
package com.MelvaLor.novel.catalog3;

final class ScrollSyncRunnable
  implements Runnable
{
  final SettingPanel panel;

  ScrollSyncRunnable(SettingPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public final void run()
  {
    if ((this.panel.colorScroll != null) && (this.panel.arrowCheck != null))
    {
      int i = this.panel.colorGroup.getCheckedRadioButtonId();
      if (i < 4)
      {
        this.panel.colorScroll.scrollTo(0, 0);
        this.panel.arrowCheck.setChecked(true);
        return;
      }
      this.panel.colorScroll.scrollTo(this.panel.colorGroup.getWidth() - this.panel.colorScroll.getWidth(), 0);
      this.panel.arrowCheck.setChecked(false);
    }
  }
}
