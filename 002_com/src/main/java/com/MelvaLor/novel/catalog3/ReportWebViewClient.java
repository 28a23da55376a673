package com.MelvaLor.novel.catalog3;

import android.graphics.Bitmap;

import com.uc.browser.webwindow.WebWindowCallback;
import com.uc.browser.webwindow.WebWindowController;

/**
 * This forwards web callbacks to the base class. Page start, error and status change map to the
 * owner's loading states 11, 12 and 13.
 */
final class ReportWebViewClient extends WebWindowCallback
{
  final NovelReportWindow owner;

  private ReportWebViewClient(NovelReportWindow paramNovelReportWindow)
  {
    super();
    owner = paramNovelReportWindow;
  }

  /**
   * The byte parameter only makes this constructor package-visible; its value is ignored.
   */
  ReportWebViewClient(NovelReportWindow paramNovelReportWindow, byte paramByte)
  {
    this(paramNovelReportWindow);
  }

  @Override
  public final String onCommandResult(String paramString1, String paramString2, String[] paramArrayOfString)
  {
    // This returns an empty string for every command.
    if (!"shell.novelShowSearchPage".equals(paramString1))
      "shell.novelAddToBookshelf".equals(paramString1);
    return "";
  }

  /**
   * Never intercepts: this returns false for every request.
   */
  @Override
  public final boolean onInterceptRequest(String paramString1, String paramString2)
  {
    StringBuilder localStringBuilder = new StringBuilder("Demo_handleExtProtocolMessage() url-ext: ").append(paramString1).append(", ").append(paramString2);
    return false;
  }

  @Override
  public final void onLoadingStateChanged(WebWindowController paramWebWindowController, String paramString, boolean paramBoolean)
  {
    super.onLoadingStateChanged(paramWebWindowController, paramString, paramBoolean);
  }

  @Override
  public final void onPageCommitted(WebWindowController paramWebWindowController, String paramString)
  {
    super.onPageCommitted(paramWebWindowController, paramString);
  }

  @Override
  public final void onPageFinished(WebWindowController paramWebWindowController, String paramString)
  {
    super.onPageFinished(paramWebWindowController, paramString);
  }

  @Override
  public final void onPageStarted(WebWindowController paramWebWindowController, String paramString, Bitmap paramBitmap)
  {
    super.onPageStarted(paramWebWindowController, paramString, paramBitmap);
    owner.updateLoadingState(11);
  }

  @Override
  public final void onReceivedError(WebWindowController paramWebWindowController, int paramInt, String paramString1, String paramString2)
  {
    super.onReceivedError(paramWebWindowController, paramInt, paramString1, paramString2);
    StringBuilder localStringBuilder = new StringBuilder("Demo_onReceivedError() errorCode-description: ").append(paramString1).append(", ").append(paramString1);
    // State 12 sets loadFailed, so a later finish does not hide the error overlay.
    owner.updateLoadingState(12);
  }

  @Override
  public final void onStatusChanged(boolean paramBoolean, String paramString)
  {
    super.onStatusChanged(paramBoolean, paramString);
    // Every status change is treated as page finished (13), whatever paramBoolean is.
    owner.updateLoadingState(13);
  }

  @Override
  public final boolean shouldOverrideUrl(WebWindowController paramWebWindowController, String paramString)
  {
    // Every URL is passed to setPageTitle, and true is returned for all of them.
    paramWebWindowController.setPageTitle(paramString);
    return true;
  }
}
