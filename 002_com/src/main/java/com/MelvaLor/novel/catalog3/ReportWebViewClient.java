/*
 * Adapts web view callbacks for NovelReportWindow. Page start reports state 11, a received error
 * reports 12 and any status change reports 13 to updateLoadingState, each after the superclass
 * handler runs. The other callbacks pass to super or answer fixed values. shouldOverrideUrl hands
 * the url to the controller's setPageTitle and returns true.
 */
package com.MelvaLor.novel.catalog3;

import android.graphics.Bitmap;

import com.uc.browser.webwindow.WebWindowCallback;
import com.uc.browser.webwindow.WebWindowController;

final class ReportWebViewClient extends WebWindowCallback
{
  final NovelReportWindow owner;

  /**
   * Private, so it is reached only through the byte constructor, whose byte is ignored.
   */
  private ReportWebViewClient(NovelReportWindow window)
  {
    super();
    owner = window;
  }

  ReportWebViewClient(NovelReportWindow window, byte unused)
  {
    this(window);
  }

  /**
   * Returns an empty string for every command, whichever command it is.
   */
  @Override
  public final String onCommandResult(String command, String arg, String[] args)
  {
    if (!"shell.novelShowSearchPage".equals(command))
      "shell.novelAddToBookshelf".equals(command);
    return "";
  }

  @Override
  public final boolean onInterceptRequest(String name, String value)
  {
    StringBuilder message = new StringBuilder("Demo_handleExtProtocolMessage() url-ext: ").append(name).append(", ").append(value);
    return false;
  }

  @Override
  public final void onLoadingStateChanged(WebWindowController controller, String url, boolean loading)
  {
    super.onLoadingStateChanged(controller, url, loading);
  }

  @Override
  public final void onPageCommitted(WebWindowController controller, String url)
  {
    super.onPageCommitted(controller, url);
  }

  @Override
  public final void onPageFinished(WebWindowController controller, String url)
  {
    super.onPageFinished(controller, url);
  }

  @Override
  public final void onPageStarted(WebWindowController controller, String url, Bitmap favicon)
  {
    super.onPageStarted(controller, url, favicon);
    owner.updateLoadingState(11);
  }

  @Override
  public final void onReceivedError(WebWindowController controller, int errorCode, String description, String failingUrl)
  {
    super.onReceivedError(controller, errorCode, description, failingUrl);
    StringBuilder message = new StringBuilder("Demo_onReceivedError() errorCode-description: ").append(description).append(", ").append(description);
    owner.updateLoadingState(12);
  }

  @Override
  public final void onStatusChanged(boolean enabled, String message)
  {
    super.onStatusChanged(enabled, message);
    // Every status change is treated as page finished (13), whatever enabled is.
    owner.updateLoadingState(13);
  }

  /**
   * Every url goes back to the same controller through setPageTitle, and true is returned whatever
   * the url.
   */
  @Override
  public final boolean shouldOverrideUrl(WebWindowController controller, String url)
  {
    controller.setPageTitle(url);
    return true;
  }
}
