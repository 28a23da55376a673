/*
 * Caches the views of one chapter row; ChapterListAdapter2.initHolder fills it and it is stored as
 * the row's tag, so recycled rows are rebound without rebuilding their views.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder
{
  TextView titleView;
  TextView updateView;
  ImageView iconView;
  RelativeLayout container;
  View divider;
  final ChapterListAdapter2 adapter;

  private ViewHolder(ChapterListAdapter2 adapter)
  {
    this.adapter = adapter;
  }

  ViewHolder(ChapterListAdapter2 adapter, byte unused)
  {
    this(adapter);
  }
}
