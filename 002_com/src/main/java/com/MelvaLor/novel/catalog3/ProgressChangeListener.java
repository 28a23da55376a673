/*
 * Passes each progress value straight to onPageTurnModeChanged, but only while the host listener
 * reports isSelecting.
 */
package com.MelvaLor.novel.catalog3;

import com.uc.widget.OnProgressChangeListener;

final class ProgressChangeListener
  implements OnProgressChangeListener
{
  final ReaderToolbarDialog host;

  ProgressChangeListener(ReaderToolbarDialog host)
  {
    this.host = host;
  }

  @Override
  public final void onProgressChanged(int progress)
  {
    if (this.host.listener.isSelecting())
      this.host.listener.onPageTurnModeChanged(progress);
  }
}
