/*
 * Button handler for an SSL error dialog: the positive button lets the load continue, and the
 * negative button cancels it and reports a back press.
 */
package com.uc.browser.sharesend;

import android.webkit.SslErrorHandler;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class SslProceedListener
  implements ClickInterceptor
{
  final ShareWebClient owner;
  final SslErrorHandler handler;

  SslProceedListener(ShareWebClient owner, SslErrorHandler handler)
  {
    this.owner = owner;
    this.handler = handler;
  }

  @Override
  public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId)
  {
    if (buttonId == DialogBuilder2.positiveButtonId) {
      this.handler.proceed();
    }
    else if (buttonId == DialogBuilder2.negativeButtonId) {
      this.handler.cancel();
      if (this.owner.owner.listener != null)
        this.owner.owner.listener.onBackPressed(this.owner.owner.request);
    }
    // Returns false for every button; any other button id leaves the handler untouched.
    return false;
  }
}
