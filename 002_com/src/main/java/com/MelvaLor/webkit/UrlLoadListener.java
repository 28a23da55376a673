/*
 * Click listener that opens its URL through the dialog's web view with openUrl(url, false).
 */
package com.MelvaLor.webkit;

import android.content.DialogInterface;

final class UrlLoadListener implements DialogInterface.OnClickListener {
   final JsDialogHelper dialog;
   final String url;

   UrlLoadListener(JsDialogHelper dialog, String url) {
      this.dialog = dialog;
      this.url = url;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      // The cast requires dialog.webView to be a WebViewEx; any other type throws here.
      WebViewEx webViewEx = (WebViewEx)this.dialog.webView;
      webViewEx.openUrl(this.url, false);
   }
}
