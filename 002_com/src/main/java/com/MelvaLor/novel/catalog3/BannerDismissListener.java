/*
 * Dismisses the host's guide when clicked, but only while userGuideView is still attached to a
 * parent view.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;

final class BannerDismissListener
  implements View.OnClickListener
{
  final NovelReaderView host;

  BannerDismissListener(NovelReaderView host)
  {
    this.host = host;
  }

  @Override
  public final void onClick(View v)
  {
    if (this.host.userGuideView.getParent() != null)
      this.host.dismissGuide();
  }
}
