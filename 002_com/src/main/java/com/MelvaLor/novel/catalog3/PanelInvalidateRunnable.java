/*
 * Redraws the host's titleBarView by invalidating it each time this runs.
 */
package com.MelvaLor.novel.catalog3;

final class PanelInvalidateRunnable
  implements Runnable
{
  final ReaderToolbarDialog host;

  PanelInvalidateRunnable(ReaderToolbarDialog host)
  {
    this.host = host;
  }

  @Override
  public final void run()
  {
    this.host.titleBarView.invalidate();
  }
}
