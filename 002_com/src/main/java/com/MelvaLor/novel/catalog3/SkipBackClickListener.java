/*
 * Calls the host listener's onAddShelfClick when clicked, then hides the host's bottomBar.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;

final class SkipBackClickListener
  implements View.OnClickListener
{
  final ReaderToolbarDialog host;

  SkipBackClickListener(ReaderToolbarDialog host)
  {
    this.host = host;
  }

  @Override
  public final void onClick(View v)
  {
    this.host.listener.onAddShelfClick();
    this.host.bottomBar.hide();
  }
}
