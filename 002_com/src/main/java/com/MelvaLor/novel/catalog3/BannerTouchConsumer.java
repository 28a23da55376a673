/*
 * Consumes every touch by returning true, so those events never reach the touched view's own
 * onTouchEvent.
 */
package com.MelvaLor.novel.catalog3;

import android.view.MotionEvent;
import android.view.View;

final class BannerTouchConsumer
  implements View.OnTouchListener
{
  final NovelExitBanner banner;

  BannerTouchConsumer(NovelExitBanner banner)
  {
    this.banner = banner;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event)
  {
    return true;
  }
}
