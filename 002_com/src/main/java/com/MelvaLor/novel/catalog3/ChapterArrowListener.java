/*
 * Keeps the arrow toggle and the colour strip in step. When checked, the arrow shows the
 * next-chapter drawable and the strip scrolls to its start; when unchecked, it shows the
 * last-chapter drawable and the strip scrolls to its far end.
 */
package com.MelvaLor.novel.catalog3;

import android.widget.CompoundButton;

final class ChapterArrowListener implements CompoundButton.OnCheckedChangeListener
{
  final SettingPanel panel;

  ChapterArrowListener(SettingPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked)
    {
      this.panel.arrowCheck.setCompoundDrawablesWithIntrinsicBounds(this.panel.themeResources.getDrawable("novel_reader_next_chapter.png"), null, null, null);
      this.panel.colorScroll.smoothScrollTo(0, 0);
      return;
    }
    this.panel.arrowCheck.setCompoundDrawablesWithIntrinsicBounds(this.panel.themeResources.getDrawable("novel_reader_last_chapter.png"), null, null, null);
    // The far end is the group width minus the visible scroll width; for example, 800 minus 480
    // scrolls to x 320.
    this.panel.colorScroll.smoothScrollTo(this.panel.colorGroup.getWidth() - this.panel.colorScroll.getWidth(), 0);
  }
}
