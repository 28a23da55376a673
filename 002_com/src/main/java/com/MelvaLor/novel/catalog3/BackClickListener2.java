/*
 * Sends the catalog panel a fixed event with no payload whenever the title bar's left button is
 * tapped.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener
{
  final CatalogTitleBar titleBar;

  BackClickListener2(CatalogTitleBar titleBar)
  {
    this.titleBar = titleBar;
  }

  public final void onClick(View v)
  {
    this.titleBar.catalog.sendEvent(8, 10004, null);
  }
}
