/*
 * Runs the host's onShareClick when clicked, then hides its bottomMenu, then records the custom
 * stat ksb_c_14b, in that order.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;

import com.MelvaLor.model.StatsModel;

final class BannerCancelClickListener
  implements View.OnClickListener
{
  final NovelReaderView host;

  BannerCancelClickListener(NovelReaderView host)
  {
    this.host = host;
  }

  @Override
  public final void onClick(View v)
  {
    this.host.onShareClick();
    this.host.bottomMenu.hide();
    StatsModel.addCustomStats("ksb_c_14b");
  }
}
