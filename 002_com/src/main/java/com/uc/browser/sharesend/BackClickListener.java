/*
 * Click handler for ShareLoginView's back button: when a listener is set, it reports a back press
 * for the view's current request.
 */
package com.uc.browser.sharesend;

import android.view.View;

final class BackClickListener
  implements View.OnClickListener
{
  final ShareLoginView owner;

  BackClickListener(ShareLoginView owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    if (this.owner.listener != null)
      this.owner.listener.onBackPressed(this.owner.request);
  }
}
