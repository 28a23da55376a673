package com.MelvaLor.novel.catalog3;

import android.view.MotionEvent;
import android.view.View;

final class BannerTouchConsumer
  implements View.OnTouchListener
{
  final NovelExitBanner banner;

  BannerTouchConsumer(NovelExitBanner paramNovelExitBanner)
  {
    this.banner = paramNovelExitBanner;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    return true;
  }
}
