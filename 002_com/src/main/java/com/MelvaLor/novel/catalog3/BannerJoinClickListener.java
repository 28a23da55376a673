/*
 * Calls the host's onAddShelfClick when clicked, then hides its bottomMenu, and records no stat.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;

final class BannerJoinClickListener
  implements View.OnClickListener
{
  final NovelReaderView host;

  BannerJoinClickListener(NovelReaderView host)
  {
    this.host = host;
  }

  @Override
  public final void onClick(View v)
  {
    this.host.onAddShelfClick();
    this.host.bottomMenu.hide();
  }
}
