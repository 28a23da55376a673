package com.MelvaLor.novel.catalog3;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class MenuItemListener
  implements ClickInterceptor
{
  final NovelReaderView host;

  MenuItemListener(NovelReaderView paramNovelReaderView)
  {
    this.host = paramNovelReaderView;
  }

  @Override
  public final boolean onButtonClick(DialogBuilder2 paramDialogBuilder2, int paramInt)
  {
    // Only the positive button sends event 4/9 with selectedText. Every button returns false.
    if (DialogBuilder2.positiveButtonId == paramInt)
      this.host.sendEvent(4, 9, this.host.selectedText);
    return false;
  }
}
