package com.uc.browser.sharesend;

final class ShowWebTask
  implements Runnable
{
  final ShareLoginView owner;

  ShowWebTask(ShareLoginView owner)
  {
    this.owner = owner;
  }

  /**
   * Swaps the loading view for the WebView; posted 500 ms after a page finishes.
   */
  @Override
  public final void run() {
    if (this.owner.webView != null) {
      this.owner.messageView.setVisibility(8);
      this.owner.progressBar.setVisibility(8);
      this.owner.webView.setVisibility(0);
    }
  }
}
