/*
 * Dialog listener bound to an SSL error handler: on one event id it cancels the load and reports a
 * back press for the login view's current request.
 */
package com.uc.browser.sharesend;

import android.webkit.SslErrorHandler;

import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

final class SslCancelListener
  implements DialogEventListener
{
  final ShareWebClient owner;
  final SslErrorHandler handler;

  SslCancelListener(ShareWebClient owner, SslErrorHandler handler)
  {
    this.owner = owner;
    this.handler = handler;
  }

  @Override
  public final void onDialogEvent(DialogBuilder2 dialog, int eventId)
  {
    // Any other event id is ignored.
    if (eventId == 9508093) {
      this.handler.cancel();
      if (this.owner.owner.listener != null)
        this.owner.owner.listener.onBackPressed(this.owner.owner.request);
    }
  }
}
