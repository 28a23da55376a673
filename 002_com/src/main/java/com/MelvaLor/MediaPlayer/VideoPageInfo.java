package com.MelvaLor.MediaPlayer;

import com.MelvaLor.webkit.WebSettings;
import com.MelvaLor.webkit.WebView;

/**
 * Snapshot of the web view's settings and title taken at construction, so later title changes are
 * not reflected. url is given by the caller and may differ from the page URL.
 */
public final class VideoPageInfo
{
  WebView webView;
  public String title;
  public WebSettings settings;
  public String url;
  /** The page that holds the video, at construction. */
  public String pageUrl;
  
  public VideoPageInfo(WebView paramWebView, String paramString)
  {
    this.settings = paramWebView.getSettings();
    this.title = paramWebView.getTitle();
    this.url = paramString;
    this.pageUrl = paramWebView.getUrl();
    this.webView = paramWebView;
  }
  
  @Override
  public final String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    String str = this.webView.getOriginalUrl();
    // Gives "url^v^original(title)" when an original URL is present, else "url(title)". For
    // example, url "a", original "b" and title "t" give "a^v^b(t)".
    return localStringBuilder.append((str != null) && (str.length() > 0) ? this.url + "^v^" + str : this.url).append("(").append(this.title).append(")").toString();
  }
}
