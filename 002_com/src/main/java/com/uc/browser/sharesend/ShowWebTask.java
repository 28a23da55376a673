/*
 * Runnable posted 500 ms after a page finishes: it hides the message and spinner and shows the
 * WebView if one exists.
 */
package com.uc.browser.sharesend;

import android.view.View;

final class ShowWebTask
  implements Runnable
{
  final ShareLoginView owner;

  ShowWebTask(ShareLoginView owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run() {
    if (this.owner.webView != null) {
      this.owner.messageView.setVisibility(View.GONE);
      this.owner.progressBar.setVisibility(View.GONE);
      this.owner.webView.setVisibility(View.VISIBLE);
    }
  }
}
