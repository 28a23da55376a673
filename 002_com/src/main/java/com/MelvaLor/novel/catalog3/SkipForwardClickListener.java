/*
 * Calls the host listener's onShareClick when clicked, then hides the host's bottomBar.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;

final class SkipForwardClickListener
  implements View.OnClickListener
{
  final ReaderToolbarDialog host;

  SkipForwardClickListener(ReaderToolbarDialog host)
  {
    this.host = host;
  }

  @Override
  public final void onClick(View v)
  {
    this.host.listener.onShareClick();
    this.host.bottomBar.hide();
  }
}
