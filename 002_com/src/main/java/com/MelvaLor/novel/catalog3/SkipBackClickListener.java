package com.MelvaLor.novel.catalog3;

import android.view.View;

final class SkipBackClickListener
  implements View.OnClickListener
{
  final ReaderToolbarDialog host;

  SkipBackClickListener(ReaderToolbarDialog paramReaderToolbarDialog)
  {
    this.host = paramReaderToolbarDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    // This calls onAddShelfClick, then always hides bottomBar on the same click.
    this.host.listener.onAddShelfClick();
    this.host.bottomBar.hide();
  }
}
