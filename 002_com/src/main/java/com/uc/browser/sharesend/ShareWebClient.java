/*
 * Routes the login WebView's navigation through ShareLoginView and its listener. Each URL is
 * checked against the platform's redirect URI from listener.getPageInfo: a match is reported once
 * through onUrlIntercepted, and any other URL is loaded in place. A missing config, a network
 * error or an SSL error shows a failure screen and calls onAuthFailed. Page finishes schedule the
 * delayed WebView reveal.
 */
package com.uc.browser.sharesend;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;



final class ShareWebClient extends WebViewClient
{
  final ShareLoginView owner;

  ShareWebClient(ShareLoginView owner)
  {
    this.owner = owner;
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    PlatformConfig page = null;
    // Without a listener, page stays null and the else branch shows the empty state.
    if (this.owner.listener != null) {
      page = this.owner.listener.getPageInfo(this.owner.request.platformId);
    }

    if (page != null) {
      // A URL that starts with the redirect URI is never loaded; any other URL is loaded by hand
      // into the same view.
      if ((url != null) && (url.startsWith(page.getRedirectUri()))) {
        if (!this.owner.redirected) {
          this.owner.redirected = true;
          if (this.owner.listener != null)
            this.owner.listener.onUrlIntercepted(this.owner.request, url);
        }
      }
      else
      {
        view.loadUrl(url);
      }
    } else {
      this.owner.showEmptyState();
      if (this.owner.listener != null) {
        this.owner.listener.onAuthFailed(this.owner.request);
      }

    }

    // Always true, so the WebView never follows a link on its own.
    return true;
  }

  @Override
  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    super.onReceivedError(view, errorCode, description, failingUrl);
    this.owner.showLoadError();
    if (this.owner.listener != null)
      this.owner.listener.onAuthFailed(this.owner.request);
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    this.owner.cancelDelayedShow();
    PlatformConfig page = null;
    if (this.owner.listener != null) {
      page = this.owner.listener.getPageInfo(this.owner.request.platformId);
    }

    // A redirect can also surface here first; the shared redirected flag keeps this path and
    // shouldOverrideUrlLoading from both reporting the same login.
    if ((page != null) && (url != null) && (url.startsWith(page.getRedirectUri())))
    {
      if (this.owner.listener != null) {
        if (!this.owner.redirected) {
          this.owner.redirected = true;
          this.owner.listener.onUrlIntercepted(this.owner.request, url);
        }
      }
    }
    else super.onPageStarted(view, url, favicon);
  }

  @Override
  public final void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    this.owner.removeCallbacks(this.owner.showWebTask);
    // Any pending reveal is replaced, so the WebView appears 500 ms after the last page to finish.
    this.owner.postDelayed(this.owner.showWebTask, 500L);
  }

  @Override
  public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    // The default implementation cancels the load; the error screen and onAuthFailed follow.
    super.onReceivedSslError(view, handler, error);
    this.owner.showLoadError();
    if (this.owner.listener != null)
      this.owner.listener.onAuthFailed(this.owner.request);
  }
}
