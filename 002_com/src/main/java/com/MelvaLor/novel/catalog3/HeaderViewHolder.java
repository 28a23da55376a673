/*
 * Extends the row holder with the two update-time lines and the outer row of a header item;
 * getView casts type 2 tags to this class.
 */
package com.MelvaLor.novel.catalog3;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class HeaderViewHolder extends ViewHolder
{
  TextView leftTimeView;
  RelativeLayout timeRow;
  TextView rightTimeView;
  final ChapterListAdapter2 headerAdapter;

  private HeaderViewHolder(ChapterListAdapter2 adapter)
  {
    super(adapter, (byte)0);
    this.headerAdapter = adapter;
  }

  HeaderViewHolder(ChapterListAdapter2 adapter, byte unused)
  {
    this(adapter);
  }

}
