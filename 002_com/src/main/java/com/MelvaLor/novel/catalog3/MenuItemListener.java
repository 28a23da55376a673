/*
 * Sends event 4/9 with the host's selectedText only for the positive button, and returns false for
 * every button.
 */
package com.MelvaLor.novel.catalog3;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class MenuItemListener
  implements ClickInterceptor
{
  final NovelReaderView host;

  MenuItemListener(NovelReaderView host)
  {
    this.host = host;
  }

  @Override
  public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId)
  {
    if (DialogBuilder2.positiveButtonId == buttonId)
      this.host.sendEvent(4, 9, this.host.selectedText);
    return false;
  }
}
