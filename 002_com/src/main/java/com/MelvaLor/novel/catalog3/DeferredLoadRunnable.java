package com.MelvaLor.novel.catalog3;

final class DeferredLoadRunnable
  implements Runnable
{
  final NovelReaderView host;

  DeferredLoadRunnable(NovelReaderView host)
  {
    this.host = host;
  }

  @Override
  public final void run()
  {
    // The position is captured before rebuildPageView runs, and only while chapterLoading with
    // nothing pending; an earlier pending position is kept.
    if ((this.host.chapterLoading) && (this.host.pendingPosition == null))
      this.host.pendingPosition = this.host.capturePosition();
    this.host.rebuildPageView();
    if (this.host.pendingPosition != null)
      this.host.sendEvent(4, 33, this.host.pendingPosition);
  }
}
