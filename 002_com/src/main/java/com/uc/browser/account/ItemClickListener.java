/*
 * Click listener shared by the rows of an AccountScrollView; it passes the clicked row's data item
 * to the scroll view's item click callback.
 */
package com.uc.browser.account;

import android.view.View;

final class ItemClickListener
  implements View.OnClickListener
{
	final AccountScrollView owner;
  ItemClickListener(AccountScrollView owner)
  {
	  this.owner = owner;
  }

  @Override
  public final void onClick(View v)
  {
    // Clicks on views that are not account rows are ignored.
    if (!(v instanceof AccountBaseView))
      return;
    AccountBaseView row = (AccountBaseView)v;
   if (owner.listener != null) {
      DataItem item = row.getData();
      owner.listener.onItemClicked(item);
    }
  }
}
